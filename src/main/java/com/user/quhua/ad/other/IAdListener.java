/*
 * Callbacks that loaders report through to the managers, and managers to callers.
 */
package com.user.quhua.ad.other;

public interface IAdListener {
    void onLoaded(Object object);

    void onFailed();

    void onDismissed();

    void onTick(long millisUntilFinished);
}
