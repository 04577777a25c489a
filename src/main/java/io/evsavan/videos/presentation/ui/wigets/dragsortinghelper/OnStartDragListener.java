/*
 * Passes a row's view holder to whoever can start its drag, so dragging need not wait for a long
 * press.
 */
package io.evsavan.videos.presentation.ui.wigets.dragsortinghelper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked to start dragging a view holder, e.g. from its drag handle.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
