/*
 * Init outcome callbacks; X5Init.init calls only onInitSuccess.
 */
package com.ixtavia.webapp.x5webview;

public interface X5InitListener {


    public void onInitSuccess();

    public void onInitFailure();

    public void onCoreDownloadStart();

    public void onCoreDownloadEnd();
}
