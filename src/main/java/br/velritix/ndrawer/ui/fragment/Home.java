/*
 * Builds a two-tab pager: it inflates the tab layout, creates one HomeTab with the flag false and
 * one with true, and hands both to a ViewPagerAdapter. It then links the TabLayout to the pager so
 * the tab titles come from the TabPagerItem labels.
 */
package br.velritix.ndrawer.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.adapter.TabPagerItem;
import br.velritix.ndrawer.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Start screen: the guest list and the deal list of the signed-in user, one tab each.
 */
public class Home extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabs, container, false);

        List<TabPagerItem> mTabs = new ArrayList<>();
        mTabs.add(new TabPagerItem("Buku Tamu", HomeTab.newInstance(false)));
        mTabs.add(new TabPagerItem("Deal", HomeTab.newInstance(true)));

        ViewPager mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager is used because the tab fragments are nested inside this
        // fragment, so their lifecycle follows this one.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mTabs));

        TabLayout mSlidingTabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        mSlidingTabLayout.setupWithViewPager(mViewPager);

        return rootView;
    }
}
