// Stand-in for the ProgressManager library (me.jessyan.progressmanager.body.ProgressRequestBody, not served
// by Maven Central): a request body that counts the bytes OkHttp writes and tells the listeners, at most
// once per refresh time, on the main thread.
package me.jessyan.progressmanager.body;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {

    private final Handler handler;
    private final RequestBody delegate;
    private final ProgressListener[] listeners;
    private final int refreshTime;
    private final ProgressInfo info;

    public ProgressRequestBody(Handler handler, RequestBody delegate, List<ProgressListener> listeners, int refreshTime, long id) {
        this.handler = handler;
        this.delegate = delegate;
        this.listeners = listeners.toArray(new ProgressListener[0]);
        this.refreshTime = refreshTime;
        this.info = new ProgressInfo(id);
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long length = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;
            private long lastRefresh;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                try {
                    super.write(source, byteCount);
                } catch (IOException e) {
                    reportError(e);
                    throw e;
                }
                written += byteCount;
                long now = SystemClock.elapsedRealtime();
                boolean done = length > 0 && written >= length;
                if (done || now - lastRefresh >= refreshTime) {
                    lastRefresh = now;
                    report(written, length);
                }
            }
        });
        delegate.writeTo(counting);
        counting.flush();
    }

    private void report(final long current, final long length) {
        handler.post(() -> {
            // Only the sent and total byte counts are filled in here; the library's version also
            // records the bytes and time since the last report and whether the body has finished.
            info.setCurrentBytes(current);
            info.setContentLength(length);
            for (ProgressListener listener : listeners) {
                listener.onProgress(info);
            }
        });
    }

    private void reportError(final Exception e) {
        handler.post(() -> {
            for (ProgressListener listener : listeners) {
                listener.onError(info.getId(), e);
            }
        });
    }
}
