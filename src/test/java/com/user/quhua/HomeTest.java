/*
 * Exercises the home tab through the support helpers: onHome finds views on the home page, and row
 * and column read the RecyclerView. Tests seed or change store() before or after openHome to
 * control what the backend returns. Banner checks go through bannerPager, which searches the
 * banner's view tree for its ViewPager, and tapBanner, which selects a page and clicks it.
 * bannerDots counts the indicator dots as the number of pictures. Most tests end on a screen
 * opened from home and check its intent extras, with back() returning home before the next step.
 */
package com.user.quhua;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.user.quhua.activity.CategoryActivity;
import com.user.quhua.activity.ComicReadActivity;
import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.activity.HtmlActivity;
import com.user.quhua.activity.LoginActivity;
import com.user.quhua.activity.RecommendActivity;
import com.user.quhua.activity.SearchActivity;
import com.user.quhua.server.BackendStandIn;
import com.user.quhua.server.Store;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (banners, sections, server ads, refresh, shortcuts) and the recommend lists it opens.
 */
public class HomeTest extends ComicTestSupport {

    @Test
    public void homeTabShowsBannersSectionsAndOpensAWork() {
        openHome();
        RecyclerView list = (RecyclerView) onHome(R.id.recycler);

        // Row 1 is the first section title, so that section's works start at row 2. The tvTitle
        // column runs through all sections in display order.
        assertEquals(Arrays.asList("人气榜", "新作上架", "免费好看"), column(list, R.id.title));
        assertEquals(Arrays.asList("星海旅人", "月下契约", "樱花便利店", "月下契约", "今天也不想上班", "剑与茶",
                "樱花便利店", "今天也不想上班", "剑与茶", "星海旅人"), column(list, R.id.tvTitle));
        // The ranked section marks its first three works.
        assertEquals(R.mipmap.ico_first, rankIcon(list, 2));
        // Rows 2 to 4 are the first three works of the ranked section, so they carry the first,
        // second and third icons.
        assertEquals(R.mipmap.ico_second, rankIcon(list, 3));
        assertEquals(R.mipmap.ico_third, rankIcon(list, 4));
        // Three-a-row and two-a-row sections.
        assertEquals(3, Math.round((float) list.getWidth() / row(list, 6).getWidth()));
        // The list width divided by a cell's width, rounded, gives the cells per row; row 11 is
        // about half the width, so the result is 2.
        assertEquals(2, Math.round((float) list.getWidth() / row(list, 11).getWidth()));
        // Three banners, plus the server's ads of slots 10 and 7.
        assertEquals(5, bannerDots());

        // Row 3 is the ranked section's second work, the second title in the list above.
        click(row(list, 3));
        ComicThemeActivity theme = current(ComicThemeActivity.class);
        assertEquals("月下契约", ((TextView) theme.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void bannerTapsOpenByTagAndAdsByTheirJump() {
        openHome();

        tapBanner(0); // slot 10 ad: opens work 2
        assertEquals(2, current(ComicThemeActivity.class).getIntent().getIntExtra("work_id", 0));
        back();
        tapBanner(1); // slot 7 ad: reads chapter 301 of work 3
        assertReader(3, 301);
        tapBanner(2); // tag 2: work 1
        assertEquals(1, current(ComicThemeActivity.class).getIntent().getIntExtra("work_id", 0));
        back();
        tapBanner(3); // tag 3: chapter 303 of work 3
        assertReader(3, 303);
        tapBanner(4); // tag 4: web page
        assertEquals("https://example.com/welcome", current(HtmlActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void sectionTitleOpensItsListAndPictureItsJump() {
        openHome();
        RecyclerView list = (RecyclerView) onHome(R.id.recycler);

        click(row(list, 1)); // "人气榜": recommend type 2, most followed first
        RecommendActivity recommend = current(RecommendActivity.class);
        assertEquals("人气榜", ((TextView) recommend.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Arrays.asList("星海旅人", "樱花便利店", "月下契约", "雾港侦探", "剑与茶", "今天也不想上班"),
                column(workList(), R.id.tvTitle));
        // back() returns to home so the section list can be used again.
        back();

        click(row(list, 9)); // the picture section jumps to work 3
        assertEquals(3, current(ComicThemeActivity.class).getIntent().getIntExtra("work_id", 0));
    }

    @Test
    public void pullToRefreshReplacesSectionsAndBanners() throws Exception {
        openHome();
        Store s = store();
        // The store is changed while holding its lock and after the first load. This means only
        // the refresh can bring in the renamed section, the dropped section and the fourth banner.
        synchronized (s) {
            s.sections.get(0).category = "本周人气";
            s.sections.remove(3);
            Store.Banner banner = new Store.Banner();
            banner.id = 4;
            banner.tag = 2;
            banner.work_id = 5;
            s.banners.add(banner);
        }

        pullToRefresh((SwipeRefreshLayout) onHome(R.id.refresh));

        RecyclerView list = (RecyclerView) onHome(R.id.recycler);
        assertEquals(Arrays.asList("本周人气", "新作上架"), column(list, R.id.title));
        // After the refresh only the two titled sections remain, with six works in all.
        assertEquals(6, column(list, R.id.tvTitle).size());
        assertEquals(6, bannerDots()); // four banners and the two ads, once each
        assertFalse(((SwipeRefreshLayout) onHome(R.id.refresh)).isRefreshing());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndKeepsTheList() throws Exception {
        openHome();
        // Stops the backend so the refresh request fails.
        BackendStandIn.stop();

        pullToRefresh((SwipeRefreshLayout) onHome(R.id.refresh));

        // The failure shows the network toast, and the rows from the first load stay in place.
        assertEquals("网络连接失败，请检查网络", lastToast());
        assertFalse(((SwipeRefreshLayout) onHome(R.id.refresh)).isRefreshing());
        assertEquals(Arrays.asList("人气榜", "新作上架", "免费好看"), column((RecyclerView) onHome(R.id.recycler), R.id.title));
    }

    @Test
    public void adsTheServerHasNotAreLeftOut() {
        Store s = store();
        synchronized (s) {
            // Status 0 on ad 10 and the removal of ad 7 leave only the three banners. The dots
            // drop from 5 to 3, and picture 0 is now the tag-2 banner for work 1.
            s.ad(10).status = 0;
            s.ads.remove(s.ad(7));
        }
        openHome();

        assertEquals(3, bannerDots());
        tapBanner(0);
        assertEquals(1, current(ComicThemeActivity.class).getIntent().getIntExtra("work_id", 0));
    }

    @Test
    public void shortcutsOpenTheRecommendListsCategoryAndSearch() {
        openHome();

        click(onHome(R.id.btnNew));
        assertEquals("新作", ((TextView) current(RecommendActivity.class).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Arrays.asList("月下契约", "今天也不想上班", "剑与茶", "雾港侦探", "樱花便利店", "星海旅人"),
                column(workList(), R.id.tvTitle));
        // Only the new list shows an update time under each title. The hot list fills no
        // tvReadNum, so that column comes back empty.
        assertTrue(column(workList(), R.id.tvReadNum).get(0).startsWith("更新于 "));
        back();

        click(onHome(R.id.btnHot));
        assertEquals("热门", ((TextView) current(RecommendActivity.class).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("星海旅人", column(workList(), R.id.tvTitle).get(0));
        assertTrue(column(workList(), R.id.tvReadNum).isEmpty());
        back();

        click(onHome(R.id.btnFree));
        // The free list's order is not checked, only which works it holds.
        assertEquals(Arrays.asList("今天也不想上班", "剑与茶", "樱花便利店"), sorted(column(workList(), R.id.tvTitle)));
        back();

        click(onHome(R.id.btnCategory));
        current(CategoryActivity.class);
        back();

        click(onHome(R.id.btnSearch));
        // The search screen is opened with the type extra set to 1.
        assertEquals(1, current(SearchActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void appStoreBarOpensTheStoreOrCloses() {
        openHome();

        click(onHome(R.id.btnGoAppStore));
        // The last intent sent outside the app is the app-store view for this package.
        Intent store = device.outside().get(device.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + device.app().getPackageName(), store.getDataString());

        click(onHome(R.id.btnCloseGoAppStore));
        assertFalse(onHome(R.id.flGoAppStore).isShown());
    }

    @Test
    public void recommendListLoadsPagesUntilTheEnd() {
        // Adds 13 works that show in the free list along with the 3 seeded free works, so the list
        // needs more than one page.
        addWorks(13, 1);
        openHome();
        click(onHome(R.id.btnFree));
        RecyclerView list = workList();
        assertEquals(10, list.getAdapter().getItemCount() - 1); // one page and the load-more row

        row(list, list.getAdapter().getItemCount() - 1); // scrolling to the end asks for page 2
        device.settle();

        assertEquals(16, column(list, R.id.tvTitle).size()); // 13 new and 3 seeded free works
        View end = row(list, list.getAdapter().getItemCount() - 1);
        // The last row after page 2 reports that there is no more data.
        assertTrue(texts(end).contains("没有更多数据"));
    }

    @Test
    public void followAndUnfollowAWorkInItsRow() {
        signIn();
        openHome();
        click(onHome(R.id.btnHot));
        RecyclerView list = workList();
        assertEquals("已关注", followButton(list, "樱花便利店").getText().toString()); // seeded follow

        // Following needs no confirm: the button flips and work 1 joins the stored set at once.
        // Unfollowing, below, goes through the confirm dialog.
        click(followButton(list, "星海旅人"));
        assertEquals("已关注", followButton(list, "星海旅人").getText().toString());
        assertTrue(user(10001).followWorks.contains(1));

        click(followButton(list, "星海旅人"));
        clickOnDialog("确定");
        assertEquals("+关注", followButton(list, "星海旅人").getText().toString());
        assertFalse(user(10001).followWorks.contains(1));
    }

    @Test
    public void guestFollowOpensLogin() {
        openHome();
        click(onHome(R.id.btnHot));

        click(followButton(workList(), "星海旅人"));

        current(LoginActivity.class);
        back();
        // Coming back from login leaves the work unfollowed.
        assertEquals("+关注", followButton(workList(), "星海旅人").getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    private RecyclerView workList() {
        // Reads the recycler of whichever activity is current, so after each shortcut it reads the
        // recommend screen.
        return (RecyclerView) device.current().findViewById(R.id.recycler);
    }

    private TextView followButton(RecyclerView list, String title) {
        // rowTitled picks the row by its title, so the checks do not depend on the list's order.
        return rowTitled(list, title).findViewById(R.id.btnFollow);
    }

    private int rankIcon(RecyclerView list, int position) {
        ImageView level = row(list, position).findViewById(R.id.imgLevel);
        // The Robolectric shadow gives the resource id the drawable was created from, for
        // comparison with the rank mipmaps.
        return shadowOf(level.getDrawable()).getCreatedFromResId();
    }

    private ViewPager bannerPager() {
        // A one-element array carries the result out of the recursive search. It stays null if no
        // ViewPager is found.
        View[] pager = new View[1];
        find(onHome(R.id.banner), pager);
        return (ViewPager) pager[0];
    }

    /**
     * Searches depth-first: a ViewPager is taken without looking inside it, and other ViewGroups
     * are searched child by child. A later match overwrites an earlier one.
     */
    private static void find(View view, View[] pager) {
        if (view instanceof ViewPager) {
            pager[0] = view;
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                find(((android.view.ViewGroup) view).getChildAt(i), pager);
            }
        }
    }

    /** The dots under the banner: one for each picture it shows. */
    private int bannerDots() {
        return ((android.view.ViewGroup) onHome(R.id.banner).findViewById(R.id.circleIndicator)).getChildCount();
    }

    /** Slides the banner to its picture at this index and taps it. */
    private void tapBanner(int index) {
        ViewPager pager = bannerPager();
        // The pager item is one ahead of the picture index, so picture 0 is item 1. The move is
        // made without animation and settled before the page is read.
        pager.setCurrentItem(index + 1, false);
        device.settle();
        // instantiateItem for the current item returns that item's page view, which is then
        // clicked.
        View page = (View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        page.performClick();
        device.settle();
    }

    private void assertReader(int workId, int chapterId) {
        // Checks the intent of the last activity shown rather than the current one. It then
        // finishes the reader if it is still in front, so home is current again.
        Intent intent = device.shown().get(device.shown().size() - 1).getIntent();
        assertEquals(ComicReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(workId, intent.getIntExtra("work_id", 0));
        assertEquals(chapterId, intent.getIntExtra("chapter_id", 0));
        if (device.current() instanceof ComicReadActivity) {
            device.current().finish();
            device.settle();
        }
    }

    private static List<String> sorted(List<String> list) {
        // A null comparator sorts in natural order; the list is sorted in place and the same list
        // is returned.
        list.sort(null);
        return list;
    }
}
