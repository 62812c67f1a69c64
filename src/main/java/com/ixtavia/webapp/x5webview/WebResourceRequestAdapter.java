/*
 * WebResourceRequest that forwards each of its six methods to the request it wraps; instances come
 * only from wrap, since the constructor is private.
 */
package com.ixtavia.webapp.x5webview;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

public class WebResourceRequestAdapter implements WebResourceRequest{
    /**
     * Every getter reads this at call time, so no request values are copied.
     */
    private WebResourceRequest request;

    private WebResourceRequestAdapter(WebResourceRequest request) {
        this.request = request;
    }

    /**
     * There is no null check: wrapping null succeeds, and any getter then throws
     * NullPointerException.
     */
    public static WebResourceRequestAdapter wrap(WebResourceRequest request) {
        return new WebResourceRequestAdapter(request);
    }

    @Override
    public Uri getUrl() {
        return request.getUrl();
    }

    @Override
    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }

    @Override
    public boolean isRedirect() {
        return request.isRedirect();
    }

    @Override
    public boolean hasGesture() {
        return request.hasGesture();
    }

    @Override
    public String getMethod() {
        return request.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return request.getRequestHeaders();
    }
}
