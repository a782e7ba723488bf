/*
 * Pairs a title with a Fragment; both are final and set once by the constructor, and the getters
 * return them unchanged afterwards.
 */
package br.velritix.ndrawer.adapter;

import android.support.v4.app.Fragment;

public class TabPagerItem {

    private final CharSequence mTitle;
    private final Fragment mFragment;

    public TabPagerItem(CharSequence title, Fragment fragment) {

        mTitle = title;
        mFragment = fragment;

    }

    public Fragment getFragment() {
        return mFragment;
    }

    public CharSequence getTitle() {
        return mTitle;
    }
    public void setIcon(int res) {
    }
}
