// Stand-in for okhttputils' Callback. The failure hook keeps the one-letter name the callers
// override: a(Call, Response, Exception, int); response is null when no reply came.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Download progress, 0..1 of total bytes; called on the main thread.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Runs on OkHttp's thread with a successful response.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void a(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * The failure as one line of text: the HTTP status when there was a reply, else the
     * exception's message.
     */
    public String a(Exception e, Response response) {
        if (response != null && !response.isSuccessful()) {
            return response.code() + " " + response.message();
        }
        return e == null ? "unknown error" : e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
