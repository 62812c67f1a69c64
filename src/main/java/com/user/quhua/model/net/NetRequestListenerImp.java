package com.user.quhua.model.net;

/**
 * Base class for listeners that override only some callbacks. A failure travels
 * onFailure → onError → onFail, so whichever of the three a subclass overrides is reached, and a
 * subclass calling super keeps the chain going.
 */
public abstract class NetRequestListenerImp<T> implements NetRequestListener<T> {

    @Override
    public void onFailure(String msg) {
        onError(msg);
    }

    @Override
    public void onError(String msg) {
        onFail(msg);
    }

    public void onFail(String msg) {
    }
}
