/*
 * Concrete player holder that adds the inflated player layout, live controls and a battery meter
 * on top of BasePlayerHolder's placeholder views. init must be called after construction, because
 * the controls and meter fields stay null until the layout is inflated and looked up. The
 * fullscreen icon in the controls calls a FullScreenListener with the stored channel id, and the
 * no-argument init wires that listener to start FullscreenVideoActivity. Battery status reaches
 * the meter only when both the charge level and the charging flag are present.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import eo.view.batterymeter.BatteryMeterView;

import io.evsavan.videos.R;
import io.evsavan.videos.data.api.battery.model.BatteryStatus;
import io.evsavan.videos.presentation.features.cameradetails.player.views.activities.FullscreenVideoActivity;
import io.evsavan.videos.presentation.features.cameradetails.player.views.status.LivePlayerControlsView;

public class PlayerHolderView extends BasePlayerHolder {

    private LivePlayerControlsView controlsView;
    private BatteryMeterView batteryMeterView;

    public interface FullScreenListener {
        void openCameraFullscreen(String cameraId);
    }

    public PlayerHolderView(Context context) {
        super(context);
    }

    public PlayerHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflated with attach set to true, so the layout is added after the base class's container
     * and sits above it. channelId is read when the icon is clicked, not here, so a later
     * setupPlayerView still takes effect.
     */
    public void init(FullScreenListener fullscreenCallback) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player, this, true);
        setTag(9999);
        controlsView = findViewById(R.id.controls);
        batteryMeterView = findViewById(R.id.battery_status);

        if (controlsView != null) {
            controlsView.findViewById(R.id.exo_fullscreen_icon).setOnClickListener((view) -> fullscreenCallback.openCameraFullscreen(channelId));
        }
    }

    public void init() {
        init((cameraId) -> openFullScreenVideo(cameraId));
    }

    public void showBatteryStatusView() {
        batteryMeterView.setVisibility(VISIBLE);
    }

    public void setBatteryStatus(BatteryStatus batteryStatus) {
        // A null level or charging flag skips the update entirely. A level of -1 still updates the
        // charging state but keeps the last level shown.
        if (batteryStatus.getChargeLevel() != null && batteryStatus.isCharging() != null) {
            if (batteryStatus.getChargeLevel() != -1) {
                batteryMeterView.setChargeLevel(batteryStatus.getChargeLevel());
            }

            batteryMeterView.setCharging(batteryStatus.isCharging());
        }
    }

    public LivePlayerControlsView getControlsView() {
        return controlsView;
    }

    private void openFullScreenVideo(String cameraId) {
        Intent intent = FullscreenVideoActivity.getStartIntent(getContext(), cameraId, true,
                0, false, false, false, true);
        getContext().startActivity(intent);
    }

    public void hideBatteryStatus() {
        // INVISIBLE rather than GONE keeps the meter's space in the layout.
        if (batteryMeterView.getVisibility() == View.VISIBLE) {
            batteryMeterView.setVisibility(View.INVISIBLE);
        }
    }
}
