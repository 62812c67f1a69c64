package com.user.quhua;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.fragment.HomeHomeFragment;
import com.user.quhua.server.Store;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Helpers of the comic tests (home tab, work lists, category, search, comic page): the home tab of
 * the main screen, the fragments of a screen, the rows of a work list and the works of the store.
 */
public abstract class ComicTestSupport extends AppTestSupport {

    /** Starts the main screen as the launcher would and switches to its comic (home) tab. */
    protected HomeHomeFragment openHome() {
        open(MainActivity.class);
        click(R.id.rbComic);
        return fragment(HomeHomeFragment.class);
    }

    /** The view with this id on the home tab (its list header included, scrolled back into view). */
    protected View onHome(int id) {
        View home = fragment(HomeHomeFragment.class).getView();
        row((RecyclerView) home.findViewById(R.id.recycler), 0);
        View view = home.findViewById(id);
        assertNotNull("no view " + id + " on the home tab", view);
        return view;
    }

    /** The fragment of this class on the screen on top. */
    protected <F extends Fragment> F fragment(Class<F> cls) {
        List<Fragment> all = new ArrayList<>(((FragmentActivity) device.current()).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (cls.isInstance(f) && f.isResumed()) {
                return cls.cast(f);
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        fail("no " + cls.getSimpleName() + " on " + device.current());
        return null;
    }

    /** The texts of the view with this id in each data row of the list, top to bottom. */
    protected List<String> column(RecyclerView list, int id) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            View view = row(list, i + adapter.t()).findViewById(id);
            if (view instanceof TextView && view.isShown()) {
                out.add(((TextView) view).getText().toString());
            }
        }
        return out;
    }

    /** The row of a list whose title (R.id.tvTitle) reads title. */
    protected View rowTitled(RecyclerView list, String title) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            View row = row(list, i + adapter.t());
            TextView tv = row.findViewById(R.id.tvTitle);
            if (tv != null && title.contentEquals(tv.getText())) {
                return row;
            }
        }
        fail("no row \"" + title + "\" in " + column(list, R.id.tvTitle));
        return null;
    }

    /** Adds free works to the backend's catalogue, in the given category, newer than the seeded ones. */
    protected void addWorks(int count, int categoryId) {
        Store s = store();
        synchronized (s) {
            for (int i = 0; i < count; i++) {
                Store.Work w = new Store.Work();
                w.id = 100 + s.works.size();
                w.title = "新作" + w.id;
                w.subTitle = "";
                w.desc = "";
                w.categories.add(categoryId);
                w.createDate = 1720000000L + i * 86400L;
                s.works.add(w);
            }
        }
    }

    protected Store.User user(long id) {
        Store s = store();
        synchronized (s) {
            return s.user(id);
        }
    }
}
