/*
 * Assigns MyArticleActivity's title bar view from the layout by id, searching the decor view when
 * no source is given. unbind nulls it, and throws if called a second time.
 */
package com.user.quhua.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.quhua.R;

public class MyArticleActivity_ViewBinding implements Unbinder {
    private MyArticleActivity target;

    public MyArticleActivity_ViewBinding(MyArticleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyArticleActivity_ViewBinding(final MyArticleActivity target, View source) {
        this.target = target;

        // Throws if topTitleView is not in the layout.
        target.topTitleView = Utils.findRequiredView(source, R.id.topTitleView, "field 'topTitleView'");
    }

    @Override
    public void unbind() {
        MyArticleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitleView = null;
    }
}
