/*
 * Holds one camera row. It sizes the card and shows or hides the embedded player according to the
 * dashboard mode given at construction, binds the camera and its click handling, and drives the
 * player when the adapter reports attach and detach. bind has to run before viewAttached,
 * viewDetached or getCamera, since they use the stored camera. In LIST mode, an attach while the
 * fragment is visible sets up a full player view and a detach sends the camera's player to the
 * background. In GRID mode only a player holder is set up, and detaching does nothing.
 */
package io.evsavan.videos.presentation.features.dashboard.list.holders;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.evsavan.videos.R;
import io.evsavan.videos.data.api.cameras.model.Camera;
import io.evsavan.videos.databinding.CameraLayoutItem2Binding;
import io.evsavan.videos.presentation.features.cameradetails.player.PlayerViewManager;
import io.evsavan.videos.presentation.features.cameradetails.player.views.players.ZalravioExoPlayer;
import io.evsavan.videos.presentation.features.cameradetails.player.views.status.LivePlayerControlsView;
import io.evsavan.videos.presentation.features.dashboard.fragments.DashboardMode;
import io.evsavan.videos.presentation.features.dashboard.list.OnUserInteractiveListener;
import io.evsavan.videos.presentation.ui.ViewUtils;
import io.evsavan.videos.presentation.ui.wigets.dragsortinghelper.ItemTouchHelperViewHolder;
import io.evsavan.videos.presentation.utils.MetricUtils;

public class CameraViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

    /**
     * Set by bind; null until then.
     */
    Camera camera;
    CameraLayoutItem2Binding binding;

    OnUserInteractiveListener listener;

    /**
     * The mode given at construction decides layout and player visibility. Later changes through
     * setCurrentViewMode affect only viewAttached and viewDetached.
     */
    DashboardMode currentViewMode;

    public CameraViewHolder(CameraLayoutItem2Binding binding, DashboardMode currentViewMode) {
        super(binding.getRoot());
        this.binding = binding;
        this.currentViewMode = currentViewMode;
        setViewHeight();
        binding.playerHolderView.setMonochromeWithSaturation(true);
        switch (this.currentViewMode) {
            case LIST:
                // Only LIST rows start the player holder, with a callback that ignores the id it
                // receives.
                binding.playerHolderView.init(uuid -> {});
                ViewUtils.showView(binding.playerHolderView, true);
                break;
            case GRID:
                ViewUtils.showView(binding.playerHolderView, false);
                break;
        }
    }

    public void bind(Camera camera) {
        this.camera = camera;
        binding.setCamera(camera);
        LivePlayerControlsView view = binding.playerHolderView.getControlsView();
        // The cast assumes the manager's player, when present, is a ZalravioExoPlayer.
        ZalravioExoPlayer exoPlayer = (ZalravioExoPlayer) PlayerViewManager.getInstance(camera.getId()).getPlayer();
        if (exoPlayer != null){
            // If a player already exists for this camera, its controls reaction is turned off;
            // otherwise nothing changes.
            exoPlayer.setActiveControlsReaction(false);
        }

            // Both click handlers read listener when clicked, so a listener set after bind, as
            // onBindViewHolder does, is still used.
            binding.container.setOnClickListener(v -> {
                if (listener != null) listener.onClick(camera);
            });

        if (view != null)
            view.setOnClickListener(v -> {
                if (listener != null) listener.onClick(camera);
            });
    }

    public void setCurrentViewMode(DashboardMode currentViewMode) {
        this.currentViewMode = currentViewMode;
    }

    /**
     * Minimum height and padding are plain pixels, setTextSize takes sp, and only the margins are
     * converted from dp. The cast requires the container's layout params to be
     * RecyclerView.LayoutParams.
     */
    private void setViewHeight() {
        ViewGroup.LayoutParams layoutParams = binding.container.getLayoutParams();
        RecyclerView.LayoutParams marginlayoutParams = (RecyclerView.LayoutParams) layoutParams;
        switch (this.currentViewMode) {
            case LIST:
                binding.preview.setMinimumHeight(540);
                binding.cameraName.setTextSize(16);
                binding.cameraName.setPadding(40, 30, 60, 0);
                setLayoutMarginsFromMode(marginlayoutParams, 16);
                break;
            case GRID:
                binding.preview.setMinimumHeight(270);
                binding.cameraName.setTextSize(14);
                binding.cameraName.setPadding(10, 0, 10, 0);
                setLayoutMarginsFromMode(marginlayoutParams, 4);
                break;
        }
        // The edited params are set back so the new margins take effect.
        binding.container.setLayoutParams(marginlayoutParams);
    }

    /**
     * Left and right get the full converted value, top and bottom half of it, so two stacked rows
     * are separated by one full margin. Example: if 16 dp converts to 32 px, left and right are 32
     * and top and bottom are 16.
     */
    private void setLayoutMarginsFromMode(RecyclerView.LayoutParams layoutParams, int dp) {
        int pixels = MetricUtils.dpToPx(dp, binding.container.getContext());
        layoutParams.leftMargin = pixels;
        layoutParams.topMargin = pixels / 2;
        layoutParams.rightMargin = pixels;
        layoutParams.bottomMargin = pixels / 2;
    }

    public void setListener(OnUserInteractiveListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the row while it is being dragged; onItemClear restores the no-signal background
     * colour.
     */
    @Override
    public void onItemSelected() {
        binding.container.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
        int color = ContextCompat.getColor(binding.container.getContext(), R.color.no_signal_background_color);
        binding.container.setBackgroundColor(color);
    }

    /**
     * In LIST mode the flag chooses between a full player view, built with the application
     * context, and just a player holder. GRID always sets up only the holder.
     */
    public void viewAttached(boolean fragmentIsVisible) {
        switch (this.currentViewMode) {
            case LIST:
                if (fragmentIsVisible)
                    binding.playerHolderView.setupPlayerView(camera, binding.getRoot().getContext().getApplicationContext());
                else binding.playerHolderView.setupPlayerHolder(camera.getId());
                break;
            case GRID:
                binding.playerHolderView.setupPlayerHolder(camera.getId());
                break;
        }
    }

    /**
     * Only LIST sends the camera's player to the background; the player is found by camera id.
     */
    public void viewDetached() {
        if (this.currentViewMode == DashboardMode.LIST)
        PlayerViewManager.getInstance(camera.getId()).goToBackground();
    }

    public Camera getCamera() {
        return camera;
    }

}
