/*
 * Implements ImageWatcher's image loader with Glide: the Uri is loaded into a SimpleTarget, whose
 * lifecycle callbacks are passed on to the LoadCallback.
 */
package com.user.quhua.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

public class CirclePicLoader implements ImageWatcher.Loader {
    public CirclePicLoader() {
    }

    /**
     * onResourceReady forwards the drawable to callback.a. onLoadStarted and onLoadFailed pass
     * their drawables through unchanged, to c and b.
     */
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback callback) {
        // Glide.with(context) ties the request to that context's lifecycle, and a SimpleTarget
        // with no size asks Glide for the image at its original size.
        Glide.with(context).load(uri).into(new SimpleTarget<Drawable>() {
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                callback.a(resource);
            }

            public void onLoadStarted(Drawable placeholder) {
                callback.c(placeholder);
            }

            public void onLoadFailed(Drawable errorDrawable) {
                callback.b(errorDrawable);
            }
        });
    }
}
