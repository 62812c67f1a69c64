// Stand-in for the ProgressManager library (me.jessyan.progressmanager.body.ProgressInfo, not served by
// Maven Central): the progress of one request body being sent.
package me.jessyan.progressmanager.body;

public class ProgressInfo {

    private final long id;
    private long currentBytes;
    private long contentLength;

    public ProgressInfo(long id) {
        this.id = id;
    }

    /** Tells requests to the same URL apart: a later request has a larger id. */
    public long getId() {
        return id;
    }

    /** Percent sent (0..100), or -1 when the length is unknown. */
    public int getPercent() {
        if (contentLength <= 0) {
            return -1;
        }
        return (int) (currentBytes * 100 / contentLength);
    }

    void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }
}
