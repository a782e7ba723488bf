/*
 * Shows one text label. newInstance stores the given name in the arguments under a private key,
 * and onCreateView reads it back into the title view, so the text survives the fragment being
 * recreated from its arguments.
 */
package br.velritix.ndrawer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.velritix.ndrawer.R;

/**
 * Placeholder screen for a drawer item without its own screen; shows the item's name.
 */
public class MainFragment extends Fragment {
    /**
     * The key newInstance writes and onCreateView reads; the two must match.
     */
    private static final String TEXT_FRAGMENT = "TEXT_FRAGMENT";

    public static MainFragment newInstance(String name) {
        MainFragment mFragment = new MainFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString(TEXT_FRAGMENT, name);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        TextView mTxtTitle = (TextView) rootView.findViewById(R.id.txtMain);
        mTxtTitle.setText(getArguments().getString(TEXT_FRAGMENT));
        return rootView;
    }
}
