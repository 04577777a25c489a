/*
 * Connects an ItemTouchHelper to the list. Drags in any direction become onItemMove calls with
 * adapter positions. The swipe flags are zero, so no swipe gesture reaches onSwiped. When a drag
 * begins, the dragged holder is told first, if it implements ItemTouchHelperViewHolder, and then
 * onDragStart runs. When the helper clears the view, the holder is told and onDragEnd runs, so the
 * two runnables bracket each drag.
 */
package io.evsavan.videos.presentation.ui.wigets.dragsortinghelper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder (up, down, left and right, started by long press or onStartDrag); no swiping.
 * The two callbacks run when a drag starts and when it ends.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;
    private final Runnable onDragStart;
    private final Runnable onDragEnd;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, Runnable onDragStart, Runnable onDragEnd) {
        this.adapter = adapter;
        this.onDragStart = onDragStart;
        this.onDragEnd = onDragEnd;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // All four directions, so an item can also move sideways when the list is laid out as a
        // grid.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // The adapter's answer tells ItemTouchHelper whether the move happened. The adapter has to
        // update its own data and notify the move, because this callback only passes positions.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // onSelectedChanged also fires with ACTION_STATE_IDLE when the finger is lifted, often
        // with a null holder. So only the drag state opens the bracket, and the end is handled in
        // clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
            }
            onDragStart.run();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The superclass resets the view's drag translation first, then the holder restores its
        // own look, and onDragEnd runs last.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
        onDragEnd.run();
    }
}
