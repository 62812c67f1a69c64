/*
 * Feeds a fixed set of fragments and tab titles to a ViewPager through FragmentStatePagerAdapter,
 * built from either arrays or lists. The page count comes from the fragment array alone, and
 * titles are read by the same index. So the title array must be at least as long as the fragment
 * array.
 */
package com.user.quhua.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragPagerAdapter extends FragmentStatePagerAdapter {
    private Fragment[] fragments;
    private String[] titles;

    /**
     * Keeps the caller's arrays by reference, so later writes to them change the pages returned.
     */
    public  FragPagerAdapter (FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Copies both lists into new arrays, so later changes to the lists do not reach the pager.
     */
    public FragPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        fragments = new Fragment[fragmentList.size()];
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fragmentList.get(i);
        }
        titles = new String[titleList.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = titleList.get(i);
        }
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
