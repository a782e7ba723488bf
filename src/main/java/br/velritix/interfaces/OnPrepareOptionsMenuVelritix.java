package br.velritix.interfaces;

import android.view.Menu;

/**
 * Lets the activity adjust its options menu for the current drawer position; visible is false
 * while the drawer is open.
 */
public interface OnPrepareOptionsMenuVelritix {
    void onPrepareOptionsMenu(Menu menu, int position, boolean visible);
}
