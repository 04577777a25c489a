/*
 * Feeds a RecyclerView of cameras and keeps each row's video player in step with scrolling and
 * with the owning fragment's resume and pause. setItems replaces the list through a DiffUtil pass.
 * A drag reorders the list in place and reports the new order to the
 * OnChannelsListInteractiveListener, and clicks are sent there too. Holders are recorded as they
 * attach to the window. The resume and pause calls walk that record, attaching holders whose
 * positions are visible and detaching the rest. The mode set with setCurrentDashboardMode decides
 * how holders are built and which layout manager type is expected.
 */
package io.evsavan.videos.presentation.features.dashboard.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.evsavan.videos.R;
import io.evsavan.videos.data.api.cameras.model.Camera;
import io.evsavan.videos.databinding.CameraLayoutItem2Binding;
import io.evsavan.videos.presentation.features.cameradetails.player.PlayerViewManager;
import io.evsavan.videos.presentation.features.dashboard.fragments.DashboardMode;
import io.evsavan.videos.presentation.features.dashboard.list.holders.CameraViewHolder;
import io.evsavan.videos.presentation.ui.wigets.cameracarousel.CameraDiffUtilsCallback;
import io.evsavan.videos.presentation.ui.wigets.dragsortinghelper.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CamerasAbstractAdapter extends RecyclerView.Adapter<CameraViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Current cameras in adapter order; setData replaces the whole list and onItemMove reorders it
     * in place.
     */
    private List<Camera> items = new ArrayList<>();
    /**
     * Starts as LIST. It is read when holders are created and bound, and by fragmentIsResumed to
     * choose the layout manager cast.
     */
    private DashboardMode currentDashboardMode = DashboardMode.LIST;

    private final RecyclerView recyclerView;
    /**
     * False until fragmentIsResumed runs. onViewAttachedToWindow passes it on, so a LIST holder
     * that attaches while the fragment is paused sets up only a player holder.
     */
    private boolean isFragmentVisible;

    private CameraDiffUtilsCallback diffUtilCallback;
    /**
     * Every holder seen attaching, without duplicates. Detaching does not remove a holder; only a
     * mode change clears the record, so it can hold holders that are off screen or recycled.
     */
    private List<CameraViewHolder> viewHolders = new CopyOnWriteArrayList<>();

    private final OnChannelsListInteractiveListener onChannelsListInteractiveListener;

    /**
     * One shared instance is given to every holder at bind time and forwards each click to the
     * outer listener.
     */
    private OnUserInteractiveListener listener = new OnUserInteractiveListener() {
        @Override
        public void onClick(Camera camera) {
            onChannelsListInteractiveListener.onCameraClicked(camera);
        }
    };

    public CamerasAbstractAdapter(OnChannelsListInteractiveListener onChannelsListInteractiveListener, RecyclerView recyclerView) {
        this.onChannelsListInteractiveListener = onChannelsListInteractiveListener;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public CameraViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CameraLayoutItem2Binding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.camera_layout_item2, parent, false);
        return new CameraViewHolder(binding, currentDashboardMode);
    }

    @Override
    public void onBindViewHolder(@NonNull CameraViewHolder holder, int position) {
        holder.bind(items.get(position));
        // Only the holder's field changes here; its sizes and player visibility were fixed by its
        // constructor.
        holder.setCurrentViewMode(this.currentDashboardMode);
        holder.setListener(this.listener);
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per mode, so holders built under another mode are never rebound here.
        return currentDashboardMode.ordinal();
    }

    public void setItems(List<Camera> items) {
        setData(items);
    }

    /**
     * Clears the holder record but does not notify the adapter, so existing rows stay as built
     * until the caller refreshes the list. Holders that attach afterwards are recorded again.
     */
    public void setCurrentDashboardMode(DashboardMode mode) {
        currentDashboardMode = mode;
        viewHolders.clear();
    }

    public DashboardMode getCurrentDashboardMode() {
        return this.currentDashboardMode;
    }

    /**
     * The diff has to be computed against the old list before items is replaced. dispatchUpdatesTo
     * then sends the matching insert, remove, move and change notifications instead of a full
     * refresh.
     */
    private void setData(List<Camera> items) {
        diffUtilCallback = new CameraDiffUtilsCallback(this.items, items);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilCallback);
        this.items = items;
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Moves one item by swapping it one step at a time toward target, so the items in between each
     * shift by one. Example: first=1, target=3 swaps (1,2) then (2,3); the item from 1 ends at 3
     * and the items from 2 and 3 move to 1 and 2. The listener receives the whole reordered list
     * before the move is shown, and the result is always true.
     */
    @Override
    public boolean onItemMove(int first, int target) {
        if (first < target) {
            for (int i = first; i < target; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = first; i > target; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        onChannelsListInteractiveListener.onNoteListChanged(items);
        notifyItemMoved(first, target);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Each subclass returns a constant.
     */
    public abstract boolean isFavoritesMode();

    /**
     * Marks the fragment visible and switches every recorded player to live. It then attaches
     * recorded holders whose adapter positions are in the visible range and detaches the others.
     * Example: with rows 2 to 4 visible, a holder at position 5, or at NO_POSITION after being
     * recycled, is detached. When nothing is visible both bounds are NO_POSITION and no holder is
     * touched.
     */
    public void fragmentIsResumed() {
        isFragmentVisible = true;
        setLiveToAllPlayers();
        if (this.currentDashboardMode == DashboardMode.LIST) {
            // LIST mode expects a LinearLayoutManager. Its visible holders get true, so they set
            // up a full player view.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (firstVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem != RecyclerView.NO_POSITION)
                for (int i = 0 ; i < viewHolders.size(); i++) {
                    int itemPosition = viewHolders.get(i).getAdapterPosition();
                    if (itemPosition >= firstVisibleItem && itemPosition <= lastVisibleItem) {
                        getViewHolder(i).viewAttached(true);
                    } else
                        getViewHolder(i).viewDetached();
                }
        } else {
            // Any other mode expects a GridLayoutManager. Its holders get false, which a grid
            // holder's viewAttached does not read.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (firstVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem != RecyclerView.NO_POSITION)
                for (int i = 0 ; i < viewHolders.size(); i++) {
                    int itemPosition = viewHolders.get(i).getAdapterPosition();
                    if (itemPosition >= firstVisibleItem && itemPosition <= lastVisibleItem)
                        getViewHolder(i).viewAttached(false);
                    else
                        getViewHolder(i).viewDetached();
                }
        }
    }

    /**
     * Clears the visible flag and detaches every recorded holder, whatever its position.
     */
    public void fragmentIsPaused() {
        isFragmentVisible = false;
        for (int i = 0 ; i < viewHolders.size(); i++) {
            getViewHolder(i).viewDetached();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CameraViewHolder holder) {
        // The holder is set up according to whether the fragment is currently visible, then
        // recorded once for the resume and pause passes.
        holder.viewAttached(isFragmentVisible);
        if (!viewHolders.contains(holder)) viewHolders.add(holder);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CameraViewHolder holder) {
        holder.viewDetached();
        // The holder stays in the record after it detaches.
        super.onViewDetachedFromWindow(holder);
    }

    private CameraViewHolder getViewHolder(int index) {
        return viewHolders.get(index);
    }

    private void setLiveToAllPlayers() {
        for (CameraViewHolder item : viewHolders) {
            setPlayerLive(item);
        }
    }

    private void setPlayerLive(CameraViewHolder viewHolder) {
        // The player is reached through PlayerViewManager by the holder's camera id, not through
        // the holder's views.
        PlayerViewManager.getInstance(viewHolder.getCamera().getId()).setLive();
    }
}
