/*
 * A callback for a click on one item, receiving the clicked View and its position.
 */
package br.velritix.ndrawer.adapter;

import android.view.View;

public interface CustomItemClickListener {
    void onItemClick(View v , int position);
}
