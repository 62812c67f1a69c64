/*
 * Nests ViewPagers as the pages of an outer pager. Each inner pager is added to the container on
 * demand, removed when the outer pager drops it, and matched to its page by identity. The page
 * count is the length of the array given at construction.
 */
package com.user.quhua.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Each page is a whole ViewPager, added at match_parent size in both directions.
 */
public class PagerPagerAdapter extends PagerAdapter {
    private ViewPager[] viewPagers;

    public PagerPagerAdapter(ViewPager[] viewPagers) {
        this.viewPagers = viewPagers;
    }

    @Override
    public int getCount() {
        return viewPagers.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewPagers[position], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return viewPagers[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching lets the same ViewPager instance be added again when its page comes back.
        // Adding a view that still has a parent throws IllegalStateException.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
