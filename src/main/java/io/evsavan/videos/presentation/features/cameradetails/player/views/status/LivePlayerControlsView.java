/*
 * Overlay of player controls: a data-bound layout with play/pause, volume and fullscreen buttons,
 * a buffering progress view and the status badge. Player state codes come in through
 * setStatusByPlayerState and are mapped to a DeviceChannelPlayerStatus. On a change, updateStatus
 * reconfigures the buttons, notifies the single status listener, forwards the status to the badge
 * and swaps the play/pause icon. Button clicks go to an OnVideoControlsClickListener, while
 * hideControls and showControls toggle the buttons independently of the status.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.status;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import io.evsavan.videos.R;
import io.evsavan.videos.databinding.LayoutPlayerControlsBinding;
import io.evsavan.videos.presentation.features.cameradetails.player.PlayerViewManager;
import io.evsavan.videos.presentation.ui.ViewUtils;

public class LivePlayerControlsView extends ConstraintLayout {
    private Context context;
    /**
     * Single status listener; addStateChangeCallback replaces any previous one.
     */
    private PlayerViewManager.OnPlayerStatusChangeListener listener;

    private LayoutPlayerControlsBinding binding;

    /**
     * Package-visible; starts as PREPARING, which initialize renders before any listener exists.
     */
    DeviceChannelPlayerStatus status = DeviceChannelPlayerStatus.PREPARING;


    private OnVideoControlsClickListener onVideoControlsClickListener;

    private boolean isUiVisible = true;
    /**
     * Only written by setAudioAvailable; showControls shows the volume button regardless of it.
     */
    private boolean isAudioAvailable = false;

    public LivePlayerControlsView(Context context) {
        super(context);
        initialize(context);
    }

    public LivePlayerControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public LivePlayerControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated layout as children of this ConstraintLayout, and the
        // binding must exist before updateStatus touches its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_player_controls, this, true);

        updateStatus();

        // Clicks are dropped while no controls listener is set.
        binding.playPauseButton.setOnClickListener(v -> {
            if(onVideoControlsClickListener != null) onVideoControlsClickListener.onPlayPauseClick();
        });

        binding.volumeButton.setOnClickListener(v -> {
            if(onVideoControlsClickListener != null) onVideoControlsClickListener.onVolumeButtonClick();
        });
    }

    public void setOnVideoControlsClickListener(OnVideoControlsClickListener listener) { this.onVideoControlsClickListener = listener; }

    public void addStateChangeCallback(PlayerViewManager.OnPlayerStatusChangeListener listener) {
        this.listener = listener;
        // Reports the current status at once, so the new listener doesn't wait for a change; a
        // null listener throws here.
        listener.onChange(status);
    }

    /**
     * IDLE reuses the paused button layout, but the badge receives IDLE itself and hides as
     * INVISIBLE.
     */
    private void updateStatus() {
        switch (status) {
            case IDLE:
                updateForPaused();
                break;
            case PAUSED:
                updateForPaused();
                break;
            case PREPARING:
                updateForPreparing();
                break;
            case STREAMING:
                updateForStreaming();
                break;
            case FAILED:
                updateForFailed();
                break;
            case CONNECTION:
                updateForConnection();
                break;
        }

        // The listener is called after the buttons are set. The badge's setStatus runs after the
        // branch above, so its own visibility rule (INVISIBLE for IDLE, GONE for PAUSED) overrides
        // the VISIBLE each branch just set.
        if (listener != null) listener.onChange(status);

        binding.customStatusView.setStatus(status);
        updatePlayPause();
    }

    private void updatePlayPause() {
        int iconResourceId;
        // Only STREAMING shows the pause icon; every other status offers play.
        switch (status) {
            case STREAMING:
                iconResourceId = R.drawable.ic_pause_black_24dp;
                break;
            default:
                iconResourceId = R.drawable.ic_play_arrow_black_24dp;
                break;
        }
        Drawable drawable = ContextCompat.getDrawable(context, iconResourceId);
        binding.playPauseButton.setImageDrawable(drawable);
    }

    private void updateForConnection() {
        setEnabledButton(binding.playPauseButton, false);
        // Only this state disables volume, and only FAILED re-enables it; STREAMING, PREPARING and
        // the paused layout leave it as the previous state set it.
        setEnabledButton(binding.volumeButton, false);
        setEnabledButton(binding.exoFullscreenIcon, true);

        binding.customStatusView.setVisibility(VISIBLE);

        stopActivityAnimating();
    }

    private void updateForFailed() {
        binding.playPauseButton.setVisibility(VISIBLE);
        setEnabledButton(binding.playPauseButton, true);
        setEnabledButton(binding.volumeButton, true);

        binding.customStatusView.setVisibility(VISIBLE);

        // FAILED alone hides the fullscreen icon; every other branch shows it again through
        // setEnabledButton.
        binding.exoFullscreenIcon.setVisibility(INVISIBLE);

        stopActivityAnimating();
    }

    private void updateForStreaming() {
        binding.playPauseButton.setVisibility(VISIBLE);
        setEnabledButton(binding.playPauseButton, true);
        setEnabledButton(binding.exoFullscreenIcon, true);

        binding.customStatusView.setVisibility(VISIBLE);

        stopActivityAnimating();
    }

    private void updateForPreparing() {
        binding.playPauseButton.setVisibility(VISIBLE);
        setEnabledButton(binding.playPauseButton, false);
        setEnabledButton(binding.exoFullscreenIcon, true);
        binding.customStatusView.setVisibility(VISIBLE);

        stopActivityAnimating();
    }

    private void updateForPaused() {
        binding.playPauseButton.setVisibility(VISIBLE);
        setEnabledButton(binding.playPauseButton, true);
        setEnabledButton(binding.exoFullscreenIcon, true);

        binding.customStatusView.setVisibility(VISIBLE);

        stopActivityAnimating();
    }

    /**
     * Every branch of updateStatus ends here, so the buffering indicator is hidden after any
     * status change.
     */
    private void stopActivityAnimating() {
        binding.videoBufferingProgress.setVisibility(INVISIBLE);
    }

    private void startActivityAnimating() {
        binding.videoBufferingProgress.setVisibility(VISIBLE);
    }

    // state values follow the player's states: 1 idle, 2 buffering, 3 ready, 4 ended
    public void setStatusByPlayerState(int state) {
        DeviceChannelPlayerStatus updatedStatus;
        // Ended (4) maps to PAUSED, and any code outside 1 to 4 falls back to PREPARING.
        switch(state) {
            case 3:
                updatedStatus = DeviceChannelPlayerStatus.STREAMING;
                break;
            case 2:
                updatedStatus = DeviceChannelPlayerStatus.PREPARING;
                break;
            case 4:
                updatedStatus = DeviceChannelPlayerStatus.PAUSED;
                break;
            case 1:
                updatedStatus = DeviceChannelPlayerStatus.IDLE;
                break;
            default:
                updatedStatus = DeviceChannelPlayerStatus.PREPARING;
                break;
        }

        // Only a changed status re-renders, so repeated codes don't re-notify the listener: state
        // 3 twice switches to STREAMING on the first call, and the second call does nothing.
        if (updatedStatus != status) {
            status = updatedStatus;
            updateStatus();
        }
    }

    public boolean controlsVisible() {
        return this.isUiVisible;
    }

    /**
     * Hides the three buttons without touching the status. A later status change calls
     * setEnabledButton, which makes the buttons it touches visible again while isUiVisible stays
     * false.
     */
    public void hideControls() {
        isUiVisible = false;
        binding.playPauseButton.setVisibility(INVISIBLE);
        binding.exoFullscreenIcon.setVisibility(INVISIBLE);
        binding.volumeButton.setVisibility(INVISIBLE);
    }

    public void showControls() {
        isUiVisible = true;
        binding.playPauseButton.setVisibility(VISIBLE);
        binding.exoFullscreenIcon.setVisibility(VISIBLE);
        binding.volumeButton.setVisibility(VISIBLE);
    }

    /**
     * Only swaps the volume icon; no mute state is stored here.
     */
    public void showMuted(boolean isMuted) {
        int resourceId = isMuted ? R.drawable.ic_volume_off_black_24dp : R.drawable.ic_volume_up_black_24dp;
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        binding.volumeButton.setImageDrawable(drawable);
    }

    public DeviceChannelPlayerStatus getStatus() {
        return status;
    }

    /**
     * Disabled buttons stay visible at alpha 0.33, and setEnabled(false) keeps them from firing
     * their click listeners.
     */
    private void setEnabledButton(View btn, boolean enabled) {
        btn.setVisibility(VISIBLE);
        btn.setAlpha(enabled ? 1f : 0.33f);
        btn.setEnabled(enabled);
    }

    public void setLiveMode(boolean isLive) {
        // The badge re-renders its current status with the new flag.
        this.binding.customStatusView.setLive(isLive);
    }

    public void setAudioAvailable(boolean isAudioAvailable) {
        this.isAudioAvailable = isAudioAvailable;
        ViewUtils.showView(binding.volumeButton, this.isAudioAvailable);
    }

    public interface OnVideoControlsClickListener {
        void onPlayPauseClick();
        void onVolumeButtonClick();
    }
}
