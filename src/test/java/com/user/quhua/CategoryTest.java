/*
 * Tests CategoryActivity reached from the home page: its tab row, the filter groups for sort
 * order, paid or free and finished, paging, follow buttons in rows, and the toolbar search.
 * works() always reads the list of the page the ViewPager currently shows, going through
 * FragPagerAdapter.getItem, so after a tab switch it reads the new page. Follow changes are
 * checked against the backend user record as well as the button text.
 */
package com.user.quhua;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.user.quhua.activity.CategoryActivity;
import com.user.quhua.activity.SearchActivity;
import com.user.quhua.adapter.FragPagerAdapter;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The category screen: category tabs, the three filter groups, paging, follow marks and its search.
 */
public class CategoryTest extends ComicTestSupport {

    @Test
    public void categoryFromHomeFiltersAndSwitchesTabs() {
        openCategory();
        assertEquals(Arrays.asList("全部", "热血", "恋爱", "搞笑", "悬疑", "古风"),
                column((RecyclerView) device.current().findViewById(R.id.tabRecycler), R.id.title));
        // Newest first, each row with its update date.
        assertEquals(Arrays.asList("月下契约", "今天也不想上班", "剑与茶", "雾港侦探", "樱花便利店", "星海旅人"),
                column(works(), R.id.tvTitle));
        // In newest order each of the six rows carries a tvReadNum; under hottest none does.
        assertEquals(6, column(works(), R.id.tvReadNum).size());

        click(R.id.btnFilter);
        click(R.id.rbHottest);
        assertEquals(Arrays.asList("星海旅人", "樱花便利店", "月下契约", "雾港侦探", "剑与茶", "今天也不想上班"),
                column(works(), R.id.tvTitle));
        assertTrue(column(works(), R.id.tvReadNum).isEmpty());

        // Free keeps three of the six works, and finished narrows them to two.
        click(R.id.rbBuyFree);
        assertEquals(Arrays.asList("樱花便利店", "剑与茶", "今天也不想上班"), column(works(), R.id.tvTitle));
        click(R.id.rbOverYes);
        assertEquals(Arrays.asList("樱花便利店", "今天也不想上班"), column(works(), R.id.tvTitle));

        // Tab 3 moves the pager to page 3 and lists the same two works, so the filters chosen
        // earlier also apply there. Paid then leaves nothing.
        click(row((RecyclerView) device.current().findViewById(R.id.tabRecycler), 3)); // 搞笑
        assertEquals(3, ((ViewPager) device.current().findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(Arrays.asList("樱花便利店", "今天也不想上班"), column(works(), R.id.tvTitle));
        click(R.id.rbBuy);
        assertTrue(column(works(), R.id.tvTitle).isEmpty());
    }

    @Test
    public void categoryListLoadsPagesUntilTheEnd() {
        // Twelve more works in category 1 plus its 3 seeded ones make 15: a first page of 10, then
        // 5 more.
        addWorks(12, 1);
        openCategory();
        click(row((RecyclerView) device.current().findViewById(R.id.tabRecycler), 1)); // 热血
        RecyclerView list = works();
        // getItemCount includes the load-more row, hence the minus one.
        assertEquals(10, list.getAdapter().getItemCount() - 1); // one page and the load-more row

        // Fetching the last row brings the load-more row into play; settling lets the next page
        // arrive. The returned view is not needed.
        row(list, list.getAdapter().getItemCount() - 1);
        device.settle();

        assertEquals(15, column(list, R.id.tvTitle).size()); // 12 new and 3 seeded action works
        // Once all 15 are in, the last row shows the end-of-data text instead of the loader.
        assertTrue(texts(row(list, list.getAdapter().getItemCount() - 1)).contains("没有更多数据"));
    }

    @Test
    public void followedWorksAreMarkedAndCanBeFollowedInTheirRow() {
        signIn();
        openCategory();
        // Work 2, 樱花便利店, is followed in the seed, so its row starts marked.
        assertEquals("已关注", followButton("樱花便利店").getText().toString());

        click(followButton("剑与茶"));
        assertEquals("已关注", followButton("剑与茶").getText().toString());
        assertTrue(user(10001).followWorks.contains(4));

        // Unfollowing needs a confirmation dialog, and only after 确定 does work 2 leave
        // followWorks.
        click(followButton("樱花便利店"));
        clickOnDialog("确定");
        assertEquals("+关注", followButton("樱花便利店").getText().toString());
        assertFalse(user(10001).followWorks.contains(2));
    }

    @Test
    public void menuSearchOpensTheSearchScreen() {
        openCategory();

        // The search item is triggered through the toolbar menu; the SearchActivity it opens gets
        // type 1.
        Toolbar toolbar = device.current().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        device.settle();

        assertEquals(1, current(SearchActivity.class).getIntent().getIntExtra("type", 0));
    }

    // ------------------------------------------------------------------ helpers

    private void openCategory() {
        // current(CategoryActivity.class) makes the helper fail unless the category page ended up
        // in front.
        openHome();
        click(onHome(R.id.btnCategory));
        current(CategoryActivity.class);
    }

    /** The work list of the category page shown. */
    private RecyclerView works() {
        ViewPager pager = device.current().findViewById(R.id.viewPager);
        // getItem returns the fragment for the current index, and its view holds the recycler for
        // that category.
        View page = ((FragPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page.findViewById(R.id.recycler);
    }

    private TextView followButton(String title) {
        // The row is found by title, so the row must be bound in the list for the button to be
        // found.
        return rowTitled(works(), title).findViewById(R.id.btnFollow);
    }
}
