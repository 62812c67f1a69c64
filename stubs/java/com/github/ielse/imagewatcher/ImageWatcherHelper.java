// Stand-in for the ImageWatcher library (com.github.ielse.imagewatcher.ImageWatcherHelper, not served by
// Maven Central): sets up an ImageWatcher for an activity and puts it over the given container the first
// time it shows. Setter names are the short ones the app calls.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {

    private final Activity activity;
    private final ViewGroup container;
    private final ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ViewGroup container, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.container = container;
        this.watcher = new ImageWatcher(activity);
        watcher.setLoader(loader);
    }

    /**
     * A viewer for this activity that covers container (the activity's content when null) and loads
     * pictures with loader (with).
     */
    public static ImageWatcherHelper a(Activity activity, ViewGroup container, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, container, loader);
    }

    /**
     * Moves the viewer's top bar down by the status bar height (setTranslucentStatus).
     */
    public ImageWatcherHelper a(int statusBarHeight) {
        watcher.setTranslucentStatus(statusBarHeight);
        return this;
    }

    /**
     * Picture shown when loading fails (setErrorImageRes).
     */
    public ImageWatcherHelper b(int errorImageRes) {
        watcher.setErrorImageRes(errorImageRes);
        return this;
    }

    public ImageWatcherHelper a(ImageWatcher.OnPictureLongPressListener listener) {
        watcher.setOnPictureLongPressListener(listener);
        return this;
    }

    public ImageWatcherHelper a(ImageWatcher.OnStateChangedListener listener) {
        watcher.addOnStateChangedListener(listener);
        return this;
    }

    public ImageWatcherHelper a(ImageWatcher.OnDownloadListener listener) {
        watcher.setOnDownloadListener(listener);
        return this;
    }

    /**
     * Opens the viewer on the tapped thumbnail's picture.
     */
    public void show(ImageView tapped, SparseArray<ImageView> thumbnails, List<Uri> urls) {
        if (watcher.getParent() == null) {
            ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
            parent.addView(watcher, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.show(tapped, thumbnails, urls);
    }

    /**
     * Closes the viewer if it is open; returns whether it was (the back press is then used up).
     */
    public boolean handleBackPressed() {
        return watcher.handleBackPressed();
    }
}
