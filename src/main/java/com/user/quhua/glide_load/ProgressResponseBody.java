/*
 * Wraps an OkHttp ResponseBody so that reading its stream reports download progress. The listener
 * is looked up once, by URL, in ProgressInterceptor.LISTENER_MAP. source() wraps the original
 * source in a ForwardingSource that counts bytes on each read, turns them into a percentage of
 * contentLength and calls the listener when that percentage changes. After the last byte the
 * listener is dropped, so it hears nothing from later reads.
 */
package com.user.quhua.glide_load;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private static final String TAG = "ProgressResponseBody";
    private ResponseBody responseBody;
    private BufferedSource bufferedSource;
    private ProgressListener progressListener;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        // Null when no listener is registered for this URL, and progress is then only logged.
        this.progressListener = ProgressInterceptor.LISTENER_MAP.get(url);
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Wrapped once and cached, so every caller reads the same counting stream and the byte
        // count never restarts.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {

        // 当前读取字节数
        long bytesRead = 0L;
        /**
         * Starts at 0, so a first read that still rounds to 0% is not reported.
         */
        int lastPercent;

        ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            // 当前读取字节数 = 读取到的字节长度 >= 0 ? bytesRead + 读取到的字节长度 ： bytesRead
            long bytesReadTemp = super.read(sink, byteCount);
            // 文件总字节长度
            long contentLength = responseBody.contentLength();

            // 表示全部读取完
            if (bytesReadTemp == -1) {
                // End of stream pins the count to the total, which makes the clear check below
                // match, even for an unknown length of -1, where both sides are -1.
                bytesRead = contentLength;
            } else {
                bytesRead += bytesReadTemp;
            }
            // For example, 250 bytes read of 1000 gives 25. With no known length only the end of
            // stream gives a percent, 100.
            int percent = contentLength > 0 ? (int) (bytesRead * 100f / contentLength) : bytesReadTemp == -1 ? 100 : 0;

            Log.d(TAG, "download progress is " + percent);

            // 读取进度回调
            if (progressListener != null && percent != lastPercent) {
                progressListener.onProgress(percent);
            }
            // 读取完成后清理掉
            if (progressListener != null && bytesRead == contentLength) {
                progressListener = null;
            }

            // Stored after the callback, so the next read reports only a changed value.
            lastPercent = percent;
            return bytesReadTemp;
        }
    }
}
