// Stand-in for cachewebviewlib's interceptor singleton, as a plain pass-through: no request is
// intercepted (null lets the WebView load it itself) and URLs load straight into the WebView.
// One-letter names as the app calls them: d() is the instance.
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor.Builder config;

    public static WebViewCacheInterceptorInst d() {
        return INSTANCE;
    }

    /** Init with the app's settings. */
    public void a(WebViewCacheInterceptor.Builder builder) {
        config = builder;
    }

    public WebResourceResponse a(WebResourceRequest request) {
        return null;
    }

    public WebResourceResponse a(String url) {
        return null;
    }

    /**
     * Records the page a WebView is about to load; a pass-through has nothing to record.
     */
    public void a(String url, String userAgent) {
    }

    public void a(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
