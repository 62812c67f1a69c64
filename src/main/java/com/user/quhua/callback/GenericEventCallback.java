package com.user.quhua.callback;

/**
 * Told once something happened, with what it produced (null when there is nothing to hand over).
 */
public interface GenericEventCallback<T> {

    void event(T t);
}
