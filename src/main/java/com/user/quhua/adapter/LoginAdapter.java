/*
 * Two-page pager with a fixed login view at page 0 and register view at page 1. Pages are added to
 * and removed from the container directly, and each view serves as its own page key.
 */
package com.user.quhua.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class LoginAdapter extends PagerAdapter {

    private View loginView;
    private View registerView;

    public LoginAdapter(View loginView, View registerView) {
        this.loginView = loginView;
        this.registerView = registerView;
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getCount is 2, so the pager never reaches the final branch. PagerAdapter's default there
        // throws UnsupportedOperationException.
        if (position == 0) {
            container.addView(loginView);
            return loginView;
        } else if (position == 1) {
            container.addView(registerView);
            return registerView;
        } else
            return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view must be detached here so it can be added again when the page returns, because a
        // view that still has a parent cannot be added twice.
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
