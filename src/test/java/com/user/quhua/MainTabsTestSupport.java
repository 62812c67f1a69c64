package com.user.quhua;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.user.quhua.activity.MainActivity;

import static org.junit.Assert.assertNotNull;

/**
 * Helpers of the tests that start from MainActivity's tabs (bookshelf, me, settings, messages,
 * follows): opening the main screen on a tab, finding a page among the nested fragments, and
 * laying the screen out as a frame would, so lists have rows and bars have heights.
 */
public abstract class MainTabsTestSupport extends AppTestSupport {

    /** Starts the main screen and taps the bottom tab with this id. */
    protected MainActivity openTab(int tabId) {
        MainActivity main = open(MainActivity.class);
        layout(main);
        click(main.findViewById(tabId));
        layout(main);
        return main;
    }

    /** The first fragment of this class on the activity, fragments inside fragments included. */
    protected static <F extends Fragment> F fragment(Activity activity, Class<F> cls) {
        F found = find(((FragmentActivity) activity).getSupportFragmentManager(), cls);
        assertNotNull("no " + cls.getSimpleName() + " on " + activity, found);
        return found;
    }

    private static <F extends Fragment> F find(FragmentManager manager, Class<F> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            if (f.isAdded()) {
                F inner = find(f.getChildFragmentManager(), cls);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** The row at this adapter position, once the screen on top is laid out with it in view. */
    @Override
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(device.current());
        device.settle();
        layout(device.current());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " in " + list, holder);
        return holder.itemView;
    }
}
