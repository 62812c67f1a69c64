/*
 * Listener told of page loads, received titles and fullscreen requests.
 */
package com.ixtavia.webapp.webview.inter;

public interface WebViewLoadProcess {
    public void onPageLoaded();

    public void onTitleReceived(String title);

    void onFullscreen();
}
