package com.user.quhua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.user.quhua.activity.Search2Activity;
import com.user.quhua.activity.SearchActivity;
import com.user.quhua.fragment.CircleListFragment;
import com.user.quhua.fragment.HomeCircleFragment;
import com.user.quhua.server.Store;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the community tests (post lists, post detail, replies, publishing): finding a post
 * list page, its rows and their buttons, the popups and dialogs these screens show.
 */
public abstract class CommunityTestSupport extends AppTestSupport {

    /**
     * Holds the circle home page (category tabs of post lists). No screen of the app holds it, so
     * this plays the tab that would: it adds the page and tells it that it is the page shown.
     */
    public static class CircleHomeHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.container);
            setContentView(container);
            if (savedInstanceState == null) {
                HomeCircleFragment page = new HomeCircleFragment();
                page.setUserVisibleHint(true);
                getSupportFragmentManager().beginTransaction().add(R.id.container, page).commitNow();
            }
        }
    }

    protected Activity openCircleHome() {
        Activity host = open(CircleHomeHost.class);
        layout(host);
        return host;
    }

    /** Starts a screen with the given intent, as Android does for startActivity. */
    protected Activity start(Intent intent) {
        Activity activity = device.start(intent);
        device.settle();
        layout(activity);
        device.settle();
        return activity;
    }

    /** Every fragment of the activity, those inside other fragments included. */
    protected static <F extends Fragment> List<F> fragments(Activity activity, Class<F> cls) {
        List<F> found = new ArrayList<>();
        collect(((FragmentActivity) activity).getSupportFragmentManager(), cls, found);
        return found;
    }

    private static <F extends Fragment> void collect(FragmentManager manager, Class<F> cls, List<F> found) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) {
                found.add(cls.cast(f));
            }
            if (f.isAdded()) {
                collect(f.getChildFragmentManager(), cls, found);
            }
        }
    }

    /** The post list page of the given list type on the activity. */
    protected CircleListFragment postList(Activity activity, int type) {
        for (CircleListFragment f : fragments(activity, CircleListFragment.class)) {
            if (f.getType() == type) {
                return f;
            }
        }
        fail("no post list of type " + type + " on " + activity);
        return null;
    }

    protected RecyclerView recycler(Fragment page) {
        return page.getView().findViewById(R.id.recycler);
    }

    /** The texts of the posts a list shows, in order. */
    protected List<String> postTexts(CircleListFragment page) {
        List<String> texts = new ArrayList<>();
        page.getCircleAdapter().getData().forEach(p -> texts.add(p.isAd() ? "ad:" + p.getNickname() : p.getText()));
        return texts;
    }

    /** The row view at the given adapter position, scrolled into view. */
    protected View rowAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = null;
        // as a user would, waits a few frames for the row to be laid out
        for (int frame = 0; frame < 20 && holder == null; frame++) {
            list.scrollToPosition(position);
            layout(device.current());
            device.settle();
            layout(device.current());
            holder = list.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                run(50);
            }
        }
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    /** Taps the view with the given id in the row of the post with this text. */
    protected void tapInPost(CircleListFragment page, String text, int id) {
        int position = postTexts(page).indexOf(text);
        if (position < 0) {
            fail("no post \"" + text + "\" in " + postTexts(page));
        }
        View target = rowAt(recycler(page), position + page.getCircleAdapter().t()).findViewById(id);
        assertNotNull("no view " + id + " in the row", target);
        target.performClick();
        device.settle();
    }

    /**
     * Taps the view with this id in the post with this text on the circle home's 推荐 tab; returns
     * the screen it opens, of this class, laid out.
     */
    protected <A extends Activity> A openFromPost(String post, int id, Class<A> screen) {
        tapInPost(postList(openCircleHome(), 4), post, id);
        A page = current(screen);
        layout(page);
        return page;
    }

    /** Searches on the search screen and opens the "more" of its posts. */
    protected Activity morePostsFor(String term) {
        start(new Intent(device.app(), SearchActivity.class).putExtra("type", SearchActivity.TYPE_COMICS_FIRST));
        search(term);
        click(findText(device.current().findViewById(R.id.layoutArticleTitle), "更多"));
        Activity results = current(Search2Activity.class);
        layout(results);
        return results;
    }

    protected View rowOfPost(CircleListFragment page, String text) {
        int position = postTexts(page).indexOf(text);
        if (position < 0) {
            fail("no post \"" + text + "\" in " + postTexts(page));
        }
        return rowAt(recycler(page), position + page.getCircleAdapter().t());
    }

    /** Scrolls a list to its end, so its next page is asked for, and lets it arrive. */
    protected void scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 3; i++) {
            rowAt(list, list.getAdapter().getItemCount() - 1);
            device.settle();
        }
    }

    /** The view under root showing exactly this text, or null. */
    protected static TextView shownText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button of the dialog that says this text. */
    protected void tapInDialog(Dialog dialog, String text) {
        assertNotNull("no dialog", dialog);
        TextView button = shownText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", button);
        button.performClick();
        device.settle();
    }

    /** The texts of a list dialog's items. */
    protected List<String> dialogItems(Dialog dialog) {
        ListView items = findList(dialog.getWindow().getDecorView());
        assertNotNull("no list in the dialog", items);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            texts.add(String.valueOf(items.getAdapter().getItem(i)));
        }
        return texts;
    }

    protected void tapDialogItem(Dialog dialog, String text) {
        ListView items = findList(dialog.getWindow().getDecorView());
        int position = dialogItems(dialog).indexOf(text);
        if (position < 0) {
            fail("no item \"" + text + "\" in " + dialogItems(dialog));
        }
        items.performItemClick(null, position, position);
        device.settle();
    }

    private static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The popup window shown last, or null when it has been closed. */
    protected View shownPopup() {
        PopupWindow popup = shadowOf(device.app()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /** Taps a view inside the popup shown. */
    protected void tapInPopup(int id) {
        View popup = shownPopup();
        assertNotNull("no popup shown", popup);
        View target = popup.findViewById(id);
        assertNotNull("no view " + id + " in the popup", target);
        target.performClick();
        device.settle();
    }

    /** A post of the backend's state. */
    protected Store.Article article(int id) {
        return store().article(id);
    }

    /** Adds a plain text post to the backend's state. */
    protected Store.Article addPost(int id, long uid, String text, long createTime) {
        Store.Article a = new Store.Article();
        a.id = id;
        a.uid = uid;
        a.text = text;
        a.createtime = createTime;
        store().articles.add(a);
        return a;
    }

    /** The image viewer under root, or null. */
    protected static ImageWatcher viewer(View root) {
        if (root instanceof ImageWatcher) {
            return (ImageWatcher) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ImageWatcher found = viewer(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
