package com.user.quhua.model.net;

/**
 * Receives the outcome of one request. ModelHelper reports server and network failures through
 * onFailure, which by default hands the message on to onError, so a listener that overrides only
 * onError (the name the models use for their own input checks) hears every failure too.
 */
public interface NetRequestListener<T> {

    void onSuccess(T result);

    default void onFailure(String msg) {
        onError(msg);
    }

    default void onError(String msg) {
    }
}
