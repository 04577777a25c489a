/*
 * Lets a row change its look during a drag in SimpleItemTouchHelperCallback and restore it
 * afterwards.
 */
package io.evsavan.videos.presentation.ui.wigets.dragsortinghelper;

/**
 * A view holder told when its item is picked up for dragging and when it is let go.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
