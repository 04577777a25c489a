/*
 * Contract the drag-sort touch callback uses to pass moves and dismissals to the list adapter,
 * always by adapter position.
 */
package io.evsavan.videos.presentation.ui.wigets.dragsortinghelper;

/**
 * An adapter whose items can be dragged to another place or swiped away.
 */
public interface ItemTouchHelperAdapter {

    /** Returns whether the item was moved from first to target. */
    boolean onItemMove(int first, int target);

    void onItemDismiss(int position);
}
