/*
 * A WebView subclass with the same settings as H5CacheWebview that installs all its clients once,
 * in initWebView, from either constructor. Resource requests go through
 * WebViewCacheInterceptorInst inside the two adapters; a finished page is reported to the
 * callback, and a script then asks WebJs whether the page wants fullscreen. Received titles go to
 * the callback, and downloads go to an outside app.
 */
package com.ixtavia.webapp.x5webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtavia.webapp.webview.inter.IWebview;
import com.ixtavia.webapp.webview.inter.WebViewLoadProcess;
import com.ixtavia.webapp.webview.js.WebJs;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * Exposes WebJs as window.android, which is the name the script injected in onPageFinished relies
 * on. The constructors need an Activity context, because initWebView casts it.
 */
public class H5X5CacheWebview extends WebView implements IWebview {
    private Context mContext;
    private WebJs mWebJs;
    /**
     * Public and read by the anonymous clients each time they fire, so whatever value is set here
     * or through setCallback is the one they use.
     */
    public WebViewLoadProcess mH5WebviewLoadCallback;


    public H5X5CacheWebview(Context context) {
        super(context);
        Log.i("h5game", "H5X5CacheWebview webview");
        mContext = context;
        initWebView();
    }

    public H5X5CacheWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("h5game", "H5X5CacheWebview webview");
        mContext = context;
        initWebView();
    }

    private void initWebView() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        getSettings().setJavaScriptEnabled(true);
        // mWebJs keeps this instance so setCallback can give it the callback later.
        addJavascriptInterface(mWebJs = new WebJs((Activity) mContext), "android");
        setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // The WebView calls this String overload below API 21; wrap turns a null
                // interceptor result into null, so the WebView then fetches the resource itself.
                return WebResourceResponseAdapter.wrap(WebViewCacheInterceptorInst.d().a(url));
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {

                // Both the request and the interceptor's response are wrapped in adapters that
                // forward every getter to the object they hold.
                return WebResourceResponseAdapter.wrap(WebViewCacheInterceptorInst.d().a(WebResourceRequestAdapter.wrap(webResourceRequest)));
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                Log.i("h5game", "load finish");
                Log.i("h5game", "webView.getUrl() is " + webView.getUrl());
                // The fullscreen script below runs after this check on every finished page, blank
                // ones included: with no full-screen meta, querySelector yields null and
                // getAttribute throws inside the page, so showFullscreen is never called, while
                // content set to true reaches onFullscreen.
                if (mH5WebviewLoadCallback != null && !TextUtils.isEmpty(webView.getUrl()) && !webView
                        .getUrl().equals("about:blank")) {
                    // Nothing is reported before setCallback or after onDestroy.
                    mH5WebviewLoadCallback.onPageLoaded();
                }

                // 读取页面的full-screen meta，交给js接口判断是否全屏
                webView.loadUrl("javascript:window.android.showFullscreen(document.querySelector('meta[name=\"full-screen\"]').getAttribute('content'));");
                super.onPageFinished(webView, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The title is forwarded on every receipt while a callback is set.
                if (mH5WebviewLoadCallback != null) {
                    mH5WebviewLoadCallback.onTitleReceived(title);
                }
            }
        });
        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // ACTION_VIEW with the download URL hands it to whichever app handles that URL,
                // and with none startActivity throws ActivityNotFoundException; mContext is the
                // Activity cast in initWebView, so no new-task flag is needed.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears what the clients, setCallback and the download listener read: afterwards nothing
        // is reported, setCallback would meet a null mWebJs and a download a null mContext, so
        // neither may follow this call.
        mContext = null;
        mH5WebviewLoadCallback = null;
        mWebJs = null;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setCallback(final WebViewLoadProcess callback) {
        mH5WebviewLoadCallback = callback;
        // Only stores the callback; the clients installed in initWebView read the field when they
        // fire.
        mWebJs.setCallback(callback);
    }

    @Override
    public void loadWebUrl(String url) {
        // Both branches call loadUrl; below API 21 the url and the settings' user-agent string are
        // also passed to WebViewCacheInterceptorInst once the load has started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadUrl(url);
        } else {
            loadUrl(url);
            WebViewCacheInterceptorInst.d().a(url, getSettings().getUserAgentString());
        }
    }

    @Override
    public void loadBlank() {
        Log.i("h5game", "gameUrl is loadBlank");
        loadUrl("about:blank");
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }


    @Override
    public H5X5CacheWebview setBasicUrl(String url) {
        // The url is ignored and this is returned for chaining.
        return this;
    }


}
