/*
 * Drives the post results screen, Search2Activity, and reaches it in three ways: through the
 * search screen's "more" link, through a direct intent, or after a recreate. Each test types a new
 * term and checks the post texts that are listed. The first test also reads the "search_history"
 * preference and the search screen's history list, to confirm the newer term is stored and shown
 * ahead of the older one. The last test opens a result's picture viewer and waits for the download
 * to appear in the public DCIM directory.
 */
package com.user.quhua;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.user.quhua.activity.Search2Activity;
import com.user.quhua.activity.SearchActivity;
import com.user.quhua.util.SPUtil;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The post results of a search (Search2Activity with the search list of posts), opened by the
 * search screen's "more" of its posts: searching again, the history, clearing the field, and the
 * pictures of a result.
 */
public class Search2Test extends CommunityTestSupport {

    @Test
    public void morePostsSearchesAgainKeepsTheHistoryAndClears() {
        Activity results = morePostsFor("星海");
        assertEquals(Collections.singletonList("做了一份星海主题的便当"), postTexts(postList(results, 10)));

        search("便利店");
        assertEquals(Collections.singletonList("今天的练习：便利店的猫"), postTexts(postList(results, 10)));
        // The stored history puts the newest term first and ends every term with the separator, so
        // 便利店, searched after 星海, comes first.
        assertEquals("便利店<!--分割-->星海<!--分割-->", SPUtil.get(device.app(), "search_history", ""));

        View clear = results.findViewById(R.id.clearSearch);
        click(clear);
        assertEquals("", ((EditText) results.findViewById(R.id.etSearch)).getText().toString());
        // Clearing the field also hides the clear button itself.
        assertEquals(View.GONE, clear.getVisibility());

        // Back on the search screen, a blank field shows the history, newest first.
        results.onBackPressed();
        // settle lets the back navigation finish, so device.current() is the search screen
        // underneath.
        device.settle();
        Activity search = device.current();
        assertTrue(search instanceof SearchActivity);
        // Clearing the search screen's field switches it to the blank state, where the history
        // list is shown; layout then measures it so its rows can be read.
        click(search.findViewById(R.id.clearSearch));
        layout(search);
        RecyclerView history = search.findViewById(R.id.recyclerHistory);
        List<String> terms = new ArrayList<>();
        // Reads the term of every history row in adapter order, so the assertion checks both the
        // content and the newest-first order.
        for (int i = 0; i < history.getAdapter().getItemCount(); i++) {
            terms.add(((TextView) row(history, i).findViewById(R.id.value)).getText().toString());
        }
        assertEquals(Arrays.asList("便利店", "星海"), terms);
    }

    @Test
    public void aScreenStartedWithoutATypeSearchesTheListItShows() {
        // The intent carries only the "search" extra, yet the screen still lists posts and
        // searches them again.
        Activity results = start(new Intent(device.app(), Search2Activity.class).putExtra("search", "星海"));
        assertEquals(Collections.singletonList("做了一份星海主题的便当"), postTexts(postList(results, 10)));
        search("便利店");
        assertEquals(Collections.singletonList("今天的练习：便利店的猫"), postTexts(postList(results, 10)));
    }

    @Test
    public void aResultsScreenRecreatedByARotationSearchesItsList() {
        // recreate rebuilds the activity as a rotation would, so the reference on screen is
        // fetched again through current() rather than reused.
        morePostsFor("星海").recreate();
        device.settle();
        Activity results = current(Search2Activity.class);
        layout(results);
        search("便利店");
        assertEquals(Collections.singletonList("今天的练习：便利店的猫"), postTexts(postList(results, 10)));
    }

    @Test
    public void aResultsPictureIsSavedThroughTheViewersDownloadButton() {
        Activity results = morePostsFor("便利店");
        ViewGroup pictures = rowOfPost(postList(results, 10), "今天的练习：便利店的猫").findViewById(R.id.messagePictures);
        // Tapping the post's second picture (child index 1) opens the image viewer over the
        // window's decor view.
        pictures.getChildAt(1).performClick();
        device.settle();
        layout(results);
        ImageWatcher viewer = viewer(results.getWindow().getDecorView());
        assertEquals(View.VISIBLE, viewer.getVisibility());

        // The download button is taken as the viewer's last child.
        ImageView download = (ImageView) viewer.getChildAt(viewer.getChildCount() - 1);
        click(download);
        // Saving asks for storage permission, and granting it lets the save go on.
        device.answerPermissions(true);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "qhmh/post-502-2.png");
        // Polls up to 100 passes of run(200), at most 20000 ms, stopping once the file exists; the
        // extra run(300) gives the button time to change state before it is checked.
        for (int i = 0; i < 100 && !file.exists(); i++) {
            run(200);
        }
        run(300);
        assertTrue(file.exists());
        assertFalse(download.isEnabled());

        // Back first closes the open viewer and leaves the results screen on top.
        results.onBackPressed();
        device.settle();
        assertEquals(View.GONE, viewer.getVisibility());
        assertTrue(device.current() == results);
    }

}
