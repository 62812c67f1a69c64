/*
 * Declares one no-argument callback, onTick, for implementers to receive.
 */
package com.ixtavia.webapp.webview.inter;

public interface ITmer {
    void onTick();
}
