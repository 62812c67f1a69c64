/*
 * WebViewClient that lets WebViewCacheInterceptorInst answer every resource request and tells the
 * callback when a real page has finished loading.
 */
package com.ixtavia.webapp.webview.webview;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtavia.webapp.webview.inter.WebViewLoadProcess;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * 自定义webviewClient，请求交给缓存拦截器处理
 */
public class TwWebViewClient extends WebViewClient {

    /**
     * Set once in the constructor and used without a null check, so it must not be null.
     */
    private WebViewLoadProcess callback;

    public TwWebViewClient(WebViewLoadProcess callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Log.i("h5game", "load finish");
        // Tests the view's current URL rather than the url argument, skipping empty values and
        // about:blank so that loadBlank never reports a loaded page.
        if (!TextUtils.isEmpty(webView.getUrl()) && !webView
                .getUrl().equals("about:blank")) {
            Log.i("h5game", "url isn't blank");
            callback.onPageLoaded();
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return WebViewCacheInterceptorInst.d().a(request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return WebViewCacheInterceptorInst.d().a(url);
    }

}
