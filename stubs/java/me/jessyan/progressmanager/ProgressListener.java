// Stand-in for the ProgressManager library (me.jessyan.progressmanager.ProgressListener, not served by
// Maven Central): hears how far an upload to one URL has got. Called on the main thread.
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {

    void onProgress(ProgressInfo progressInfo);

    /** The request with this ProgressInfo id failed. */
    void onError(long id, Exception e);
}
