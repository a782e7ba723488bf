/*
 * Builds a three-page tab screen. onCreateView creates one list fragment per status through
 * newTab, tags each with its status, and hands them to a ViewPager whose pages feed the TabLayout.
 * Subclasses override newTab to change the list class every tab uses.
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
 * Tabs Cold, Medium and Hot, each listing the guests of that status.
 */
public class ColdMediumHotFragment extends Fragment {

    /**
     * The list a tab shows before it is given its status.
     */
    BukuTamuListFragment newTab() {
        return new DataBukuTamuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabs, container, false);

        List<TabPagerItem> mTabs = new ArrayList<>();
        for (String status : new String[]{"Cold", "Medium", "Hot"}) {
            // The same string is both the tab title and the status argument the list is limited
            // to.
            mTabs.add(new TabPagerItem(status, BukuTamuListFragment.withStatus(newTab(), status)));
        }

        ViewPager mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager makes this fragment, not the Activity, the owner of the tab
        // fragments.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mTabs));

        TabLayout mSlidingTabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // Creates the tabs from the pager's pages and keeps the selected tab in step with swipes.
        mSlidingTabLayout.setupWithViewPager(mViewPager);

        return rootView;
    }
}
