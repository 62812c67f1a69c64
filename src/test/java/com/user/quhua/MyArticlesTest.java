/*
 * Checks the my-posts screen. posts() lays the screen out twice around a settle so the list holds
 * bound rows, and postTexts reads the content text of each attached row in order. The test marks
 * post 506 with checkStatus 0 and expects it listed first anyway, then deletes it through the
 * confirm dialog and checks the store.
 */
package com.user.quhua;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.user.quhua.activity.MyArticleActivity;
import com.user.quhua.fragment.CircleListFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My posts (Me tab → 我的帖子): CircleListFragment type 6 lists the user's own posts, review state
 * included, from circle/Article/myArticleList only; a post is deleted after the confirm.
 */
public class MyArticlesTest extends MainTabsTestSupport {

    private RecyclerView posts(MyArticleActivity screen) {
        // The settle between the two layouts lets pending work finish, so the second layout shows
        // the loaded list.
        layout(screen);
        device.settle();
        layout(screen);
        return fragment(screen, CircleListFragment.class).getView().findViewById(R.id.recycler);
    }

    /** The texts of the post rows, top to bottom. */
    private List<String> postTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tvContent view, such as a footer, are skipped. Only attached children
            // are read, so posts out of view are not included.
            View text = list.getChildAt(i).findViewById(R.id.tvContent);
            if (text != null) {
                out.add(text(list.getChildAt(i), R.id.tvContent));
            }
        }
        return out;
    }

    @Test
    public void myPostsOnlyNewestFirstAndOneDeletedAfterTheConfirm() {
        signIn();
        // Post 506 is given checkStatus 0 so the test shows that the list includes it whatever its
        // review state.
        store().article(506).checkStatus = 0;
        openTab(R.id.rbMyself);
        click(R.id.btnPost);
        assertTrue(String.valueOf(device.current()), device.current() instanceof MyArticleActivity);
        MyArticleActivity screen = (MyArticleActivity) device.current();

        RecyclerView list = posts(screen);
        assertEquals(List.of("新人报到，请多关照", "第三话的星图彩蛋有人发现了吗？"), postTexts(list));

        click(row(list, 0).findViewById(R.id.btnDelete));
        assertTrue(dialogShows("确认删除该帖子？"));
        clickOnDialog("确定");

        // posts is called again so the list is laid out after the deletion before its texts are
        // read.
        assertEquals(List.of("第三话的星图彩蛋有人发现了吗？"), postTexts(posts(screen)));
        assertNull(store().article(506));
        assertNotNull(store().article(501));
    }
}
