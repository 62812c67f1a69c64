/*
 * WebResourceResponse subclass that answers every overridden getter from the response it wraps, so
 * it reports that object's current values rather than the ones copied at construction.
 */
package com.ixtavia.webapp.x5webview;

import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponseAdapter extends WebResourceResponse {
    private WebResourceResponse response;

    private WebResourceResponseAdapter(WebResourceResponse response) {
        // The superclass needs constructor arguments, so the MIME type, encoding and stream are
        // copied once; the getters below do not read these copies.
        super(response.getMimeType(), response.getEncoding(), response.getData());
        this.response = response;
    }

    public static WebResourceResponseAdapter wrap(WebResourceResponse response) {
        // Null in gives null out, so shouldInterceptRequest can pass the interceptor's result
        // straight through and the WebView falls back to the network.
        if (response == null) {
            return null;
        }
        return new WebResourceResponseAdapter(response);
    }

    @Override
    public String getMimeType() {
        return response.getMimeType();
    }

    @Override
    public InputStream getData() {
        return response.getData();
    }

    // API 21
    @Override
    public int getStatusCode() {
        return response.getStatusCode();
    }

    // API 21
    @Override
    public Map<String, String> getResponseHeaders() {
        return response.getResponseHeaders();
    }

    @Override
    public String getEncoding() {
        return response.getEncoding();
    }

    @Override
    public String getReasonPhrase() {
        return response.getReasonPhrase();
    }

}
