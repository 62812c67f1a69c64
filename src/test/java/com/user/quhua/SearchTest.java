/*
 * Walks the search screen opened from home, covering the hot works shown before any search and the
 * comic and post results. It also covers the history stored in "search_history" and the "more"
 * links, which open Search2Activity for comics or for posts. The helpers at the end look up views
 * on device.current() each time they are called, so every step acts on the screen that the last
 * click left on top. history() reads the list only after asserting that the blank-state layout is
 * shown.
 */
package com.user.quhua;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.user.quhua.activity.ComicThemeActivity;
import com.user.quhua.activity.Search2Activity;
import com.user.quhua.activity.SearchActivity;
import com.user.quhua.util.SPUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The search screen: hot works, searching comics and posts, the history, and the "more" pages.
 */
public class SearchTest extends ComicTestSupport {

    @Test
    public void searchFromHomeShowsComicsAndPostsAndKeepsTheTerm() {
        openSearch();
        // The six hot work titles in the flex box, in order, as shown before any term is searched.
        assertEquals(Arrays.asList("星海旅人", "樱花便利店", "月下契约", "雾港侦探", "剑与茶", "今天也不想上班"),
                texts(device.current().findViewById(R.id.flexBox)));

        search("星海");

        assertEquals(Collections.singletonList("星海旅人"), column(list(R.id.recyclerComic), R.id.tvTitle));
        assertEquals(Collections.singletonList("做了一份星海主题的便当"), column(list(R.id.recyclerArticle), R.id.tvContent));
        click(row(list(R.id.recyclerComic), 0));
        // Tapping the comic result opens its theme page with "work_id" 1; the default 0 makes a
        // missing extra fail the check.
        assertEquals(1, current(ComicThemeActivity.class).getIntent().getIntExtra("work_id", 0));
        back();
        // Clearing the field brings back the blank state, where the history can be read.
        click(R.id.clearSearch);
        assertEquals(Collections.singletonList("星海"), history());
    }

    @Test
    public void historyKeepsNewestFirstAndIsDeletedOneByOneOrCleared() {
        openSearch();
        search("星海");
        search("便利店");
        // Searching 星海 again moves it back to the front without a second copy, so the history
        // reads 星海, 便利店.
        search("星海");
        back();
        // Reopening from home shows the history outlives the closed search screen.
        click(onHome(R.id.btnSearch));
        assertEquals(Arrays.asList("星海", "便利店"), history());

        // Deletes row 1, 便利店, and leaves one term; the stored string still ends with the
        // separator.
        click(row(list(R.id.recyclerHistory), 1).findViewById(R.id.del));
        assertEquals(Collections.singletonList("星海"), history());
        assertEquals("星海<!--分割-->", SPUtil.get(device.app(), "search_history", ""));

        // delAll empties the list, and reopening from home below shows it stays empty.
        click(R.id.delAll);
        assertEquals(Collections.emptyList(), history());
        back();
        click(onHome(R.id.btnSearch));
        assertEquals(Collections.emptyList(), history());
    }

    @Test
    public void tappingAHistoryTermSearchesItAgain() {
        openSearch();
        search("便利店");
        search("星海");
        back();
        click(onHome(R.id.btnSearch));

        // Row 1 is the older term 便利店, because the newest term comes first.
        click(row(list(R.id.recyclerHistory), 1));

        assertEquals("便利店", ((EditText) device.current().findViewById(R.id.etSearch)).getText().toString());
        assertEquals(Collections.singletonList("樱花便利店"), column(list(R.id.recyclerComic), R.id.tvTitle));
    }

    @Test
    public void moreOpensTheComicAndPostSearchPages() {
        openSearch();
        search("星海");

        click(findText(device.current().findViewById(R.id.layoutComicTitle), "更多"));
        Search2Activity comics = current(Search2Activity.class);
        assertEquals(Collections.singletonList("星海旅人"), column(list(R.id.recycler), R.id.tvTitle));
        // No row on the comic "more" page has a follow button.
        assertTrue(column(list(R.id.recycler), R.id.btnFollow).isEmpty());
        type(comics.findViewById(R.id.etSearch), "便利店");
        ((EditText) comics.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.settle();
        assertEquals(Collections.singletonList("樱花便利店"), column(list(R.id.recycler), R.id.tvTitle));
        back();

        click(findText(device.current().findViewById(R.id.layoutArticleTitle), "更多"));
        current(Search2Activity.class);
        assertEquals(Collections.singletonList("做了一份星海主题的便当"), column(list(R.id.recycler), R.id.tvContent));
    }

    @Test
    public void moreComicsLoadsEachPageOfTheResultsOnce() {
        addWorks(25, 1);
        openSearch();
        search("新作");
        click(findText(device.current().findViewById(R.id.layoutComicTitle), "更多"));
        current(Search2Activity.class);
        RecyclerView list = list(R.id.recycler);
        // Two scrolls to the last row ask for two more pages; the checks then need all 25 titles,
        // each one once, so no page may be added twice.
        for (int i = 0; i < 2; i++) {
            row(list, list.getAdapter().getItemCount() - 1); // scrolling to the end asks for the next page
            device.settle();
        }
        List<String> titles = column(list, R.id.tvTitle);
        assertEquals(25, titles.size());
        assertEquals(25, new HashSet<>(titles).size());
    }

    @Test
    public void aTermWithoutResultsShowsTheNoticeAndABlankOneIsIgnored() {
        openSearch();

        // A term of spaces only keeps the blank state on screen and stores nothing in the history.
        search("   ");
        assertTrue(device.current().findViewById(R.id.layoutNoSearch).isShown());
        assertEquals("", SPUtil.get(device.app(), "search_history", ""));

        // A term with no match shows the notice and hides both the comic and the post section
        // titles.
        search("不存在的作品");
        assertTrue(device.current().findViewById(R.id.noSearchResult).isShown());
        assertFalse(device.current().findViewById(R.id.layoutComicTitle).isShown());
        assertFalse(device.current().findViewById(R.id.layoutArticleTitle).isShown());
    }

    // ------------------------------------------------------------------ helpers

    private void openSearch() {
        // Opens home, taps its search button and then checks that the search screen is the current
        // activity.
        openHome();
        click(onHome(R.id.btnSearch));
        current(SearchActivity.class);
    }

    private RecyclerView list(int id) {
        // Looks the list up on device.current() at call time, so it belongs to whichever screen is
        // on top now.
        return device.current().findViewById(id);
    }

    private List<String> history() {
        View noSearch = device.current().findViewById(R.id.layoutNoSearch);
        // Fails here if the screen is showing results, because the history list is only read in
        // the blank state.
        assertTrue(noSearch.isShown());
        return column(list(R.id.recyclerHistory), R.id.value);
    }
}
