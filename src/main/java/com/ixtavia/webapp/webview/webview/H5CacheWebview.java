/*
 * A WebView subclass that applies one fixed set of settings in either constructor, registers a
 * WebJs bridge, and leaves loading and client creation to H5WebviewManager. No WebViewClient
 * exists until setCallback runs, so the cache-backed TwWebViewClient is only in place after that
 * call, which therefore belongs before loadWebUrl.
 */
package com.ixtavia.webapp.webview.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixtavia.webapp.webview.inter.IWebview;
import com.ixtavia.webapp.webview.inter.WebViewLoadProcess;
import com.ixtavia.webapp.webview.js.WebJs;

/**
 * Exposes WebJs to page script as window.twAnd. The context passed to either constructor must be
 * an Activity, because initWebView casts it.
 */
public class H5CacheWebview extends WebView implements IWebview {
    private Context mContext;
    private WebViewLoadProcess mH5WebviewLoadCallback;
    private WebJs mWebJs;

    public H5CacheWebview(Context context) {
        super(context);
        Log.i("h5game", "H5CacheWebview webview");
        mContext = context;
        initWebView();
    }

    public H5CacheWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("h5game", "H5CacheWebview webview");
        mContext = context;
        initWebView();
    }

    /**
     * Runs from both constructors only after mContext is assigned, since the WebJs it creates is
     * built from that context.
     */
    private H5CacheWebview initWebView() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setDatabaseEnabled(true);
        // Cached resources are used even when expired, and the network only when nothing is
        // cached.
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        getSettings().setJavaScriptEnabled(true);
        // Keeping this WebJs in mWebJs lets setCallback later give it the callback that
        // showFullscreen reports to.
        addJavascriptInterface(mWebJs = new WebJs((Activity) mContext), "twAnd");
        setWebChromeClient(new WebChromeClient());

        return this;
    }

    @Override
    public void setCallback(final WebViewLoadProcess callback) {
        mH5WebviewLoadCallback = callback;
        // Each call installs a fresh client bound to the new callback; TwWebViewClient calls
        // onPageLoaded without a null check, so the callback passed here must not be null.
        setWebViewClient(H5WebviewManager.createWebViewClient(this, callback));
        mWebJs.setCallback(callback);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void loadWebUrl(String url) {
        // Routed through H5WebviewManager so that below API 21 the load goes through the cache
        // interceptor instead of loadUrl.
        H5WebviewManager.loadUrl(this, url);
    }

    @Override
    public void loadBlank() {
        Log.i("h5game", "gameUrl is loadBlank");
        // TwWebViewClient skips about:blank, so this load never raises onPageLoaded.
        loadUrl("about:blank");
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    @Override
    public void onDestroy() {
        // Drops references and destroys the WebView.
        mContext = null;
        mH5WebviewLoadCallback = null;
        destroy();
    }

    @Override
    public H5CacheWebview setBasicUrl(String url) {
        // The url is ignored; returning this only keeps calls chainable.
        return this;
    }


}
