/*
 * Shows one camera's live player full screen and closes it when the device turns back to portrait.
 * onCreate injects dependencies, creates the view model and registers a rotation listener. It then
 * reads the launch extras to pick a landscape orientation, builds a PlayerHolderView and hands it
 * to the PlayerViewManager looked up by cameraId. Battery data comes from the view model, and the
 * player status decides whether that indicator is shown. System bars are hidden and shown through
 * one Handler and the mVisible flag, and each path cancels the other's pending step. Lifecycle
 * callbacks forward foreground, background and release to the manager, and finish logs a close
 * analytics event.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import io.evsavan.videos.R;
import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.databinding.ActivityFullscreenVideoBinding;
import io.evsavan.videos.presentation.application.ZalravioApplication;
import io.evsavan.videos.presentation.features.archive.history.RotationListener;
import io.evsavan.videos.presentation.features.cameradetails.player.PlayerViewManager;
import io.evsavan.videos.presentation.features.cameradetails.player.views.status.DeviceChannelPlayerStatus;
import io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.BasePlayerHolder;
import io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.PlayerHolderView;
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics;
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.FullScreenModeEvent;

import javax.inject.Inject;

import timber.log.Timber;

public class FullscreenVideoActivity extends AppCompatActivity {

    /**
     * Used by delayedHide when the player is touched, so the bars hide three seconds after the
     * last touch.
     */
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    public static final String EXTRA_CAMERA_ID = "channel_id";
    public static final String EXTRA_MANUAL_SWITCH = "manual_switch";
    public static final String EXTRA_PARENT_ROTATION = "parent_rotation";
    public static final String EXTRA_IS_KEEP_CURRENT_STATE = "keep_current_state";
    public static final String EXTRA_IS_CAMERAPHONE = "is_cameraphone";
    public static final String EXTRA_IS_SHARED_CAMERA = "is_shared_camera";
    public static final String EXTRA_IS_SINGLE_CAMERA = "is_single_camera";

    /**
     * Read by toggle to choose between hide and show; it starts false.
     */
    private boolean mVisible;
    private final Runnable mHideRunnable = () -> hide();
    /**
     * Delay in milliseconds before the second step of hide or show runs.
     */
    private static final int UI_ANIMATION_DELAY = 300;
    /**
     * Every hide and show runnable goes through this one Handler, so removeCallbacks in each path
     * can cancel a pending step from the opposite path.
     */
    private final Handler mHideHandler = new Handler();
    /**
     * Second step of hide: hides the status and navigation bars in sticky immersive mode, so bars
     * swiped into view hide again on their own.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        public void run() {
            binding.enclosingLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };
    /**
     * Second step of show, posted after show() has already cleared the fullscreen flags on the
     * layout.
     */
    private final Runnable mShowPart2Runnable = () -> {
        // Delayed display of UI elements
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    };

    /**
     * Returns false so the touch still reaches the player's own handlers after the countdown
     * restarts.
     */
    private final View.OnTouchListener mDelayHideTouchListener = (view, motionEvent) -> {
        delayedHide(AUTO_HIDE_DELAY_MILLIS);
        return false;
    };

    /**
     * When true, onCreate forces landscape whatever the parent rotation was.
     */
    private boolean isManualSwitched = false;
    private ActivityFullscreenVideoBinding binding;
    private PlayerHolderView playerHolderView;
    private String cameraId;
    private boolean isCameraphoneCam;
    private boolean isSingleCamera;
    private boolean isSharedCamera;
    /**
     * While true, a rotation to 0 does not close the activity; the 90 and 270 rotation callbacks
     * clear it.
     */
    private boolean keepCurrentState;
    private FullScreenVideoViewModel fullScreenVideoViewModel;
    @Inject
    FullScreenVideoViewModelFactory fullScreenVideoViewModelFactory;
    @Inject
    Preferences preferences;

    /**
     * Each argument becomes an extra that onCreate reads back; parentRotation is in degrees, and
     * only 90 and 270 change the orientation.
     */
    public static Intent getStartIntent(Context context, String cameraId,
                                        boolean isManualSwitched, int parentRotation,
                                        boolean isCameraPhone, boolean isSingleCamera,
                                        boolean isSharedCamera, boolean keepCurrentState) {
        Intent intent = new Intent(context, FullscreenVideoActivity.class);
        intent.putExtra(EXTRA_CAMERA_ID, cameraId);
        intent.putExtra(EXTRA_MANUAL_SWITCH, isManualSwitched);
        intent.putExtra(EXTRA_PARENT_ROTATION, parentRotation);
        intent.putExtra(EXTRA_IS_CAMERAPHONE, isCameraPhone);
        intent.putExtra(EXTRA_IS_SINGLE_CAMERA, isSingleCamera);
        intent.putExtra(EXTRA_IS_SHARED_CAMERA, isSharedCamera);
        intent.putExtra(EXTRA_IS_KEEP_CURRENT_STATE, keepCurrentState);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first, because the line below uses the injected factory.
        initDagger();
        fullScreenVideoViewModel = new ViewModelProvider(this, fullScreenVideoViewModelFactory)
                .get(FullScreenVideoViewModel.class);
        // The listener it registers reads keepCurrentState, which is set from the intent further
        // down in this method.
        newInitRotation();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_video);
        Intent intent = getIntent();
        cameraId = intent.getStringExtra(EXTRA_CAMERA_ID);
        isCameraphoneCam = intent.getBooleanExtra(EXTRA_IS_CAMERAPHONE, false);
        isSingleCamera = intent.getBooleanExtra(EXTRA_IS_SINGLE_CAMERA, false);
        isSharedCamera = intent.getBooleanExtra(EXTRA_IS_SHARED_CAMERA, false);
        // Parent rotation is given in degrees
        int rotation = intent.getIntExtra(EXTRA_PARENT_ROTATION, 90);
        keepCurrentState = intent.getBooleanExtra(EXTRA_IS_KEEP_CURRENT_STATE, false);
        // Example: 90 requests reverse landscape and 270 requests landscape, while 0, 180 or any
        // other value leaves the orientation unchanged; a missing extra counts as 90.
        switch (rotation) {
            case 0:
                break;
            case 90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case 180:
                break;
            case 270:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
        isManualSwitched = intent.getBooleanExtra(EXTRA_MANUAL_SWITCH, false);
        // Overrides the choice above, so rotation 90 plus a manual switch ends in plain landscape.
        if (isManualSwitched) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The cast holds because createPlayerView always builds a PlayerHolderView.
        playerHolderView = (PlayerHolderView) createPlayerView();
        binding.enclosingLayout.addView(playerHolderView);
        // The camera id passed to this callback is ignored here.
        playerHolderView.init(camId -> {
        });
        // Starts battery updates for this camera; they reach the holder through the observer set
        // up in initBatteryStatusView.
        fullScreenVideoViewModel.subscribeOnBatteryStatusUpdate(cameraId);
        playerHolderView.showBatteryStatusView();
        playerHolderView.prepareHolder(cameraId);
        playerHolderView.setMonochromeWithSaturation(true);
        playerHolderView.showBatteryStatusView();
        binding.setFullPreviewUrl(playerHolderView.getPlaceholderUrl());
        // The lifecycle methods below look up the manager with this same cameraId.
        PlayerViewManager.getInstance(cameraId).preparePlayer(playerHolderView, getApplicationContext());
        View controlView = playerHolderView.findViewById(R.id.controls);
        ImageView button = controlView.findViewById(R.id.exo_fullscreen_icon);
        // The player's fullscreen button becomes an exit button; finish also logs the close event.
        button.setImageResource(R.drawable.ic_fullscreen_exit_white_24dp);
        button.setOnClickListener(view -> finish());
        // A tap outside the player toggles the system bars.
        binding.enclosingLayout.setOnClickListener((View vew) -> toggle());
        playerHolderView.setOnTouchListener(mDelayHideTouchListener);
        initBatteryStatusView();
    }

    /**
     * The battery value comes from the view model, but the status listener decides visibility: the
     * indicator shows only while streaming live and hides for any other status or for non-live
     * playback.
     */
    private void initBatteryStatusView() {
        PlayerViewManager manager = PlayerViewManager.getInstance(cameraId);
        fullScreenVideoViewModel.getBatteryStatus().observe(this, batteryStatus ->
                playerHolderView.setBatteryStatus(batteryStatus));
        manager.setOnStatusChangeListener(status -> {
            if (status == DeviceChannelPlayerStatus.STREAMING && manager.isLive()) {
                playerHolderView.showBatteryStatusView();
            } else {
                playerHolderView.hideBatteryStatus();
            }
        });
    }

    private void initDagger() {
        DaggerFullScreenVideoComponent.builder().appComponent(ZalravioApplication.getApplicationComponent(this))
                .build()
                .inject(this);
    }

    /**
     * Turning back to 0 closes the screen unless keepCurrentState is set; turning to 90 or 270
     * clears that flag and locks the matching landscape, so a later return to 0 closes.
     */
    private void newInitRotation() {
        RotationListener rotationListener = new RotationListener() {
            @Override
            public void onRotateTo0() {
                if (!keepCurrentState) finish();
            }

            @Override
            public void onRotateTo90() {
                keepCurrentState = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }

            @Override
            public void onRotateTo180() {
                //not used
            }

            @Override
            public void onRotateTo270() {
                keepCurrentState = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        };
        fullScreenVideoViewModel.initRotation(getApplicationContext(), rotationListener);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hides the bars 100 ms after creation, so the screen opens immersive.
        delayedHide(100);
    }

    private void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Hides the action bar at once, cancels any pending show step, then hides the system bars 300
     * ms later.
     */
    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mVisible = false;
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);
    }

    @SuppressLint("InlinedApi")
    private void show() {
        // Keeps the layout flags so the content stays laid out as if the bars were hidden and does
        // not jump when they reappear.
        binding.enclosingLayout.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        mVisible = true;
        mHideHandler.removeCallbacks(mHidePart2Runnable);
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY);
    }

    /**
     * Removing first keeps at most one pending hide; touches at 0 ms and 2000 ms with a 3000 ms
     * delay hide the bars at 5000 ms.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    private BasePlayerHolder createPlayerView() {
        // Full width and wrap-content height, centred, so the video sits in the middle of the
        // enclosing layout.
        BasePlayerHolder holder = new PlayerHolderView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        holder.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the manager learns each time this screen gains or loses the
        // foreground.
        PlayerViewManager.getInstance(cameraId).goToForeground();

    }

    @Override
    public void onPause() {
        super.onPause();
        PlayerViewManager.getInstance(cameraId).goToBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("Fullscreen destroy");
        // Gives the holder back to the manager once this screen is gone.
        PlayerViewManager.getInstance(cameraId).releaseHolder(playerHolderView);
    }

    @Override
    public void finish() {
        // The analytics event records whether this camera matches the stored device id.
        final String deviceId = preferences.getString("saved_device_id", "");
        final boolean isSavedDevice = cameraId.equals(deviceId);
        FullScreenModeEvent event = new FullScreenModeEvent(FullScreenModeEvent.Type.CLOSE,
                isCameraphoneCam, isSingleCamera, isSharedCamera, isSavedDevice);
        ZalravioAnalytics.getInstance().logEvent(event);
        super.finish();
        // Runs after super.finish so these fades replace the default exit animation.
        overridePendingTransition(R.anim.alpha_to_non_transparent, R.anim.alpha_to_transparent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same fade transition as finish.
        overridePendingTransition(R.anim.alpha_to_non_transparent, R.anim.alpha_to_transparent);
    }

}
