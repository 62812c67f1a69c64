/*
 * Contract shared by both WebView subclasses so callers can drive either one; setBasicUrl returns
 * the caller's chosen subtype for chaining.
 */
package com.ixtavia.webapp.webview.inter;

public interface IWebview {

    public void setCallback(WebViewLoadProcess callback);

    void setVisibility(int visibility);

    void setBackgroundResource(int resid);

    public void loadWebUrl(String url);

    void loadBlank();

    public void onDestroy();

    public <T extends IWebview> T setBasicUrl(String url);

    boolean canGoBack();
    public void goBack();

}
