/*
 * Declares an empty support Fragment with no layout or behavior of its own.
 */
package br.velritix.ndrawer.ui.activity;

import android.support.v4.app.Fragment;

public class Report extends Fragment {

}
