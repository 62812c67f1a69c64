package com.user.quhua.activity;

import com.github.ielse.imagewatcher.ImageWatcherHelper;

/**
 * An activity that owns a full-screen image viewer. Fragments hosted by it (CircleListFragment)
 * open their thumbnails in that viewer and close it again when they pause.
 */
public interface ImageWatcherActivity {

    /**
     * The viewer is created lazily by the activity, so the first call builds it.
     */
    ImageWatcherHelper getImageWatcherHelper();
}
