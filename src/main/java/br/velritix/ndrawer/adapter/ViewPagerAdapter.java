/*
 * Serves a ViewPager from a list of TabPagerItem. The page count is the list size, and each page's
 * fragment and tab label come from the item at that position. FragmentPagerAdapter calls getItem
 * only for a position whose fragment is not already in the FragmentManager.
 */
package br.velritix.ndrawer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over TabPagerItem: each page is the item's fragment, titled with the item's title.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<TabPagerItem> mTabs;

    public ViewPagerAdapter(FragmentManager fm, List<TabPagerItem> tabs) {
        super(fm);
        this.mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return mTabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTitle();
    }
}
