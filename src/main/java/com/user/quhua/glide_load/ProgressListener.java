/*
 * Callback for download progress, which ProgressResponseBody calls with whole percentages only
 * when the value changes.
 */
package com.user.quhua.glide_load;

public interface ProgressListener {
    /**
     * progress
     *
     * @param progress 0 - 100
     */
    void onProgress(int progress);
}
