/*
 * Picks how a WebView loads pages by API level: from API 21 URLs load directly and a
 * TwWebViewClient intercepts each resource, while below 21 both the first load and every
 * navigation are handed to WebViewCacheInterceptorInst. H5CacheWebview calls both methods.
 */
package com.ixtavia.webapp.webview.webview;

import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtavia.webapp.webview.inter.WebViewLoadProcess;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * H5webview加载页面的管理
 */
public class H5WebviewManager {
    public static void loadUrl(WebView webview, String url) {
        Log.i("h5game", "the gameUrl is " + url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.loadUrl(url);
        } else {
            WebViewCacheInterceptorInst.d().a(webview, url);
        }
    }

    public static WebViewClient createWebViewClient(WebView webview, WebViewLoadProcess callback) {
        WebViewClient client;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            client = new TwWebViewClient(callback);
        } else {
            // Below API 21 the subclass sends each navigation to the interceptor and returns true,
            // so the WebView does not load the URL itself.
            client = new TwWebViewClient(callback) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    WebViewCacheInterceptorInst.d().a(view, request.getUrl().toString());
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    WebViewCacheInterceptorInst.d().a(view, url);
                    return true;
                }
            };
        }
        return client;
    }
}
