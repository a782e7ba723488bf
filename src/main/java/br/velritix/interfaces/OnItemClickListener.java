package br.velritix.interfaces;

/**
 * Called with the drawer position of the chosen item. Positions count the sub-headers too.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
