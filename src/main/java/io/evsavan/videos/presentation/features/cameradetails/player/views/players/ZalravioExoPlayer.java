/*
 * Plays one camera channel's video with ExoPlayer inside the views of a BasePlayerHolder. It turns
 * player states into DeviceChannelPlayerStatus values for the controls and the callbacks.
 * initialize() must run before play() or pause(): it binds the views, creates the player once, and
 * moves that player to a new holder on later calls. play() prepares a source from the URI held by
 * PlayerViewManager; when none is set, it asks HlsStreamLiveManager and waits for update() to
 * start playback. Errors are retried by type unless a stop was requested, and a handler timer
 * fires every second until release().
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.players;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.application.ZalravioApplication;
import io.evsavan.videos.presentation.features.cameradetails.player.HlsStreamLiveManager;
import io.evsavan.videos.presentation.features.cameradetails.player.PlayerViewManager;
import io.evsavan.videos.presentation.features.cameradetails.player.errors.ZalravioErrorHandlingPolicy;
import io.evsavan.videos.presentation.features.cameradetails.player.views.status.DeviceChannelPlayerStatus;
import io.evsavan.videos.presentation.features.cameradetails.player.views.status.LivePlayerControlsView;
import io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.BasePlayerHolder;
import io.evsavan.videos.presentation.ui.ViewUtils;
import io.evsavan.videos.presentation.utils.Utils;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import timber.log.Timber;

public class ZalravioExoPlayer extends UniversalPlayer implements Observer {
    @Inject
    HlsStreamLiveManager hlsStreamLiveManager;

    private PlayerView exoPlayerView;
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    private LivePlayerControlsView controls;
    private AspectRatioFrameLayout contentFrame;
    private View exoShutter;
    private String channelId;
    private DefaultDataSourceFactory dataSourceFactory;
    /**
     * Counts HTTP response-code errors since the last update() reset; the fourth one makes
     * playAfterError clear the URI and call play(true).
     */
    private int errorResponseCount;
    /**
     * True at first and after pause(), while playback is not wanted. It makes play() re-prepare
     * the source and makes player errors final instead of retried.
     */
    private boolean expectedStop = true;
    /**
     * Set after an unrecoverable source error, a renderer error or an empty URL. The play/pause
     * button then calls playPlayer() instead of toggling.
     */
    private boolean isMediaSourceError;
    /**
     * Set when the first initialize() finds no player, and cleared once STREAMING is reported.
     */
    private boolean notPlayingEarly;
    private Context context;

    public ZalravioExoPlayer(final Context context) {
        this.context = context;
        ZalravioApplication.getApplicationComponent(context).inject(this);

    }

    @Override
    public void initialize(final String channelId, BasePlayerHolder holder) {
        // With no holder or channel it does nothing, leaving any earlier binding in place.
        if (holder == null || channelId == null) {
            return;
        }
        this.channelId = channelId;
        PlayerView newExoPlayerView = (PlayerView) holder.findViewById(R.id.exo_player);
        if (player != null) {
            // Must run before controls is reassigned below, because it detaches the click listener
            // from the previous holder's controls.
            removeAllListenersFromOldInstance();
            // Moves the existing player's video output to the new view, so playback continues
            // without preparing again.
            PlayerView.switchTargetView(player, exoPlayerView, newExoPlayerView);
        } else {
            notPlayingEarly = true;
        }
        exoPlayerView = newExoPlayerView;

        controls = (LivePlayerControlsView) holder.findViewById(R.id.controls);
        controls.addStateChangeCallback(status -> {
            PlayerViewManager.getInstance(channelId).setPlayerStatus(status);
        });

        contentFrame = (AspectRatioFrameLayout) holder.findViewById(R.id.exo_content_frame);

        exoShutter = holder.findViewById(R.id.exo_shutter);
        // The player and data source factory are built only once and survive rebinding. After
        // release() nulls the player, the next initialize() builds new ones.
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(context,
                    new DefaultTrackSelector());
            dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "zalravio"));
        }
        // The exo_player view must use a TextureView surface or this cast fails; getFrame() reads
        // the same view.
        player.setVideoTextureView((TextureView) exoPlayerView.getVideoSurfaceView());

        contentFrame.setAspectRatio(
                16f/9f);

        // Removing first keeps a repeated initialize() from registering the listener twice.
        player.removeListener(eventListener);
        player.addListener(eventListener);
        controls.setOnVideoControlsClickListener(controlsClickListener);
        Timber.d("Init zalravio player for cameraId: %s", channelId);
        ViewUtils.showView(exoPlayerView.getSubtitleView(), false);
        exoPlayerView.setPlayer(player);
        exoPlayerView.setResizeMode(holder.getResizeMode());

        // With no source prepared yet, it reports CONNECTION until play() or update() prepares
        // one.
        if (mediaSource == null) {
            handleStatus(DeviceChannelPlayerStatus.CONNECTION);
        }

        if (player.getPlayWhenReady() && !expectedStop) {
            controls.setStatusByPlayerState(Player.STATE_READY);
        }
        // Brings the controls and status in line with whatever state a reused player is already
        // in.
        updateControls(player.getPlayWhenReady(), player.getPlaybackState());
        // Registration is undone in removeAllListenersFromOldInstance() and release().
        hlsStreamLiveManager.addObserver(this);

        restartTimer();

        exoPlayerView.showController();
        configureAudioButton();
    }

    private void removeAllListenersFromOldInstance() {
        player.removeListener(eventListener);
        controls.setOnVideoControlsClickListener(null);
        hlsStreamLiveManager.deleteObserver(this);
        Timber.d("REMOVE zalravio player for cameraId: %s", channelId);
    }

    public void setActiveControlsReaction(boolean allow) {
        if (allow) {
            controls.setOnClickListener(v -> {
                if (player != null) {
                    // While the player is actually playing, a tap toggles the overlay; in any
                    // other state it acts as the play/pause button.
                    if (player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
                        if (controls.controlsVisible()) {
                            controls.hideControls();
                        } else {
                            controls.showControls();
                        }
                    } else {
                        controlsClickListener.onPlayPauseClick();
                    }
                }
            });
        }
    }

    private Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
            Timber.d("onPlayerStateChanged Status: %s", state);
            updateControls(playWhenReady, state);
            // handlePlayerState reacts only to STATE_ENDED, calling onNewArchiveFragmentPlay.
            handlePlayerState(playWhenReady, state);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Timber.d("onPlayerError Status: %s", error.getLocalizedMessage());
            Timber.d("onPlayerError expectedStop: %s", expectedStop);
            // Errors during wanted playback go to playAfterError. After a requested stop, an error
            // is final and is shown as ended with FAILED status.
            if (!expectedStop) {
                playAfterError(error);
            } else {
                controls.setStatusByPlayerState(Player.STATE_ENDED);
                handleStatus(DeviceChannelPlayerStatus.FAILED);
            }
        }

    };

    private void handlePlayerState(boolean playWhenReady, int state) {

        if (state == Player.STATE_ENDED) {
            if (zalravioPlayerCallbacks != null) {
                zalravioPlayerCallbacks.onNewArchiveFragmentPlay();
            }
        }
    }

    /**
     * When not set to play, READY and ENDED are drawn as ENDED on the controls, while BUFFERING
     * and IDLE are shown as they are. The status then maps BUFFERING to CONNECTION, READY to
     * STREAMING or PAUSED, and IDLE and ENDED to FAILED. For example, pausing at READY gives
     * controls ENDED and status PAUSED.
     */
    private void updateControls(boolean playWhenReady, int state) {
        if (playWhenReady) {
            controls.setStatusByPlayerState(state);
        }  else{
            if (state == Player.STATE_BUFFERING || state == Player.STATE_IDLE) {
                controls.setStatusByPlayerState(state);
            }  else{
                controls.setStatusByPlayerState(Player.STATE_ENDED);
            }
        }

        switch (state) {
            case Player.STATE_BUFFERING: {
                handleStatus(DeviceChannelPlayerStatus.CONNECTION);
                break;
            }
            case Player.STATE_IDLE: {
                handleStatus(DeviceChannelPlayerStatus.FAILED);
                break;
            }
            case Player.STATE_READY: {
                handleStatus(playWhenReady ? DeviceChannelPlayerStatus.STREAMING : DeviceChannelPlayerStatus.PAUSED);
                break;
            }
            case Player.STATE_ENDED: {
                handleStatus(DeviceChannelPlayerStatus.FAILED);
                break;
            }
        }
    }

    /**
     * Hides the video through alpha. A live channel stays visible except on FAILED or PAUSED,
     * while an archive one is visible only while STREAMING. Needs contentFrame, so initialize()
     * must have run.
     */
    private void handleStatus(final DeviceChannelPlayerStatus status) {
        if (status == DeviceChannelPlayerStatus.STREAMING) {
            notPlayingEarly = false;
        }
        if (PlayerViewManager.getInstance(channelId).isLive()) {
            contentFrame.setAlpha((status == DeviceChannelPlayerStatus.FAILED || status == DeviceChannelPlayerStatus.PAUSED) ? 0f : 1.0f);
        } else {
            contentFrame.setAlpha((status == DeviceChannelPlayerStatus.STREAMING) ? 1.0f : 0.0f);
        }
        if (zalravioPlayerCallbacks != null) {
            zalravioPlayerCallbacks.onPlayerStatusChanged(status);
        }
    }

    private LivePlayerControlsView.OnVideoControlsClickListener controlsClickListener = new LivePlayerControlsView.OnVideoControlsClickListener() {
        @Override
        public void onPlayPauseClick() {
            // After a media-source error a tap always retries through playPlayer() and fires
            // neither play nor pause callback.
            if (isMediaSourceError) {
                PlayerViewManager.getInstance(channelId).playPlayer();
            } else if(PlayerViewManager.getInstance(channelId).isPlayerPlaying) {
                PlayerViewManager.getInstance(channelId).pausePlayer();
                if (zalravioPlayerCallbacks != null) {
                    zalravioPlayerCallbacks.onPlayerPause();
                }
            } else {
                PlayerViewManager.getInstance(channelId).playPlayer();
                if (zalravioPlayerCallbacks != null) {
                    zalravioPlayerCallbacks.onPlayerPlay();
                }
            }

        }

        @Override
        public void onVolumeButtonClick() {
            PlayerViewManager.getInstance(channelId).toggleVolume();
        }
    };

    @Override
    public void play(final boolean forceRequest) {
        exoPlayerView.getVideoSurfaceView().setVisibility(View.VISIBLE                          );
        if (PlayerViewManager.getInstance(channelId).isUrlSet()) {
            //If first try to play, or returned from pause, set new mediasource
            if (mediaSource == null || expectedStop || forceRequest) {
                // A source already prepared while expectedStop is false is kept and only resumed
                // by setPlayWhenReady below.
                prepareMediaSource(PlayerViewManager.getInstance(channelId).getVideoUri());
            }
            expectedStop = false;
            player.setPlayWhenReady(true);
            exoPlayerView.showController();
        } else {
            handleStatus(DeviceChannelPlayerStatus.CONNECTION);
            if (controls != null) {
                controls.setStatusByPlayerState(Player.STATE_BUFFERING);
            }
            // Clearing the source lets update() prepare the URL once HlsStreamLiveManager reports
            // it, since update() acts only when mediaSource is null or HTTP errors were counted.
            mediaSource = null;
            hlsStreamLiveManager.requestUrl(channelId, forceRequest);
        }

        if (controls != null) {
            final boolean isLive = PlayerViewManager.getInstance(channelId).isLive();
            controls.setLiveMode(isLive);
            configureAudioButton();
        }
    }

    @Override
    public void pause() {
        // Marks the stop as wanted, so the next play() prepares a fresh source and errors in the
        // meantime are not retried.
        expectedStop = true;
        player.setPlayWhenReady(false);
    }

    @Override
    public void seekTo(long l) {

    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    private long previousCurrentPosition;
    /**
     * Bound to the looper of the constructing thread, so timer ticks run on that thread; that
     * thread must have a looper.
     */
    private final Handler handler = new Handler();

    private void playThisUrl(Uri uri) {
        expectedStop = false;
        if (player == null) {
            return;
        }
        prepareMediaSource(uri);

        player.setPlayWhenReady(true);
    }

    private void prepareMediaSource(final Uri uri) {
        mediaSource = buildMediaSource(uri, null);
        // Resets the position to the start of the new source but not the timeline and track state.
        player.prepare(mediaSource, true, false);
    }

    private void playAfterError(ExoPlaybackException error) {
        // Without a prepared source there is nothing to re-prepare, so the error is left as it is.
        if (mediaSource == null) {
            return;
        }
        if (error.type == ExoPlaybackException.TYPE_SOURCE) {
            // Falling behind the live window re-prepares with position and state reset, so
            // playback rejoins the window.
            if (error.getSourceException() instanceof BehindLiveWindowException) {
                expectedStop = false;
                player.prepare(mediaSource, true, true);
            } else if (error.getSourceException() instanceof HlsPlaylistTracker.PlaylistStuckException) {
                expectedStop = false;
                player.prepare(mediaSource);
            } else if (error.getSourceException() instanceof HttpDataSource.InvalidResponseCodeException) {
                // Each HTTP status error retries the same source at its current position. The
                // count resets only in update(), so the fourth error (4 > 3) clears the stored URI
                // and calls play(true).
                errorResponseCount++;
                expectedStop = false;
                player.prepare(mediaSource, false, true);
                if (errorResponseCount > 3) {
                    PlayerViewManager.getInstance(channelId).setVideoUri(null);
                    play(true);
                }
            } else {
                // Any other source error is final, and the next play/pause tap goes to
                // playPlayer().
                isMediaSourceError = true;
                expectedStop = true;
            }
            // Resumes only in the retried cases above, where expectedStop was set to false.
            player.setPlayWhenReady(!expectedStop);
        } else if (error.type == ExoPlaybackException.TYPE_RENDERER) {
            // Renderer errors also set the media-source flag, but the source is re-prepared and
            // played at once.
            isMediaSourceError = true;
            player.prepare(mediaSource, false, true);
            player.setPlayWhenReady(true);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private MediaSource buildMediaSource(final Uri uri, final String overrideExtension) {
        Util.inferContentType(uri, overrideExtension);
        // Any http or https URI is treated as HLS with chunkless preparation and
        // ZalravioErrorHandlingPolicy; every other URI goes through the extractor source.
        if (uri.toString().startsWith("http")) {
            ZalravioErrorHandlingPolicy fp = new ZalravioErrorHandlingPolicy();
            return new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true)
                    .setLoadErrorHandlingPolicy(fp)
                    .createMediaSource(uri);
        } else {
            return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            Timber.d("Player for cameraId[%s] released", channelId);
        }
        // A null player ends the timer loop and makes mute(), unMute() and playThisUrl() return
        // early.
        player = null;
        hlsStreamLiveManager.deleteObserver(this);
        stopTimer();
    }

    Runnable timer = new Runnable() {

        @Override
        public void run() {
            // Returning here without reposting ends the one-second loop.
            if (player == null){
                return;
            }
            // Ticks go out only while actually playing, not while buffering or paused.
            if (player.getPlaybackState() == Player.STATE_READY &&
                    player.getPlayWhenReady()) {
                if (zalravioPlayerCallbacks != null) {
                    zalravioPlayerCallbacks.onCurrentPositionTick();
                }
            }
            long stableNow = player.getCurrentPosition();
            Timeline currentTimeline = player.getCurrentTimeline();
            long periodPosition = 0;
            // With a non-empty timeline, the current period's offset within its window is
            // subtracted from the position.
            if (!currentTimeline.isEmpty()) {
                final int currentPeriodIndex = player.getCurrentPeriodIndex();
                currentTimeline.getPeriod(currentPeriodIndex, period);
                periodPosition = period.getPositionInWindowMs();
                stableNow -= periodPosition;
            }

            if (player.getCurrentPosition() != previousCurrentPosition) {
                previousCurrentPosition = stableNow;
            }

            // Reposts itself, so ticks continue once a second until stopTimer() or release().
            restartTimer();
        }
    };

    /**
     * Reused by the timer on every tick instead of allocating a new Period.
     */
    private Timeline.Period period = new Timeline.Period();

    @Override
    public void update(final Observable o, final Object arg) {
        // HlsStreamLiveManager passes the id of the channel whose URL is ready; updates for other
        // channels are ignored.
        if (o instanceof HlsStreamLiveManager) {
            String channelId = (String) arg;
            if (this.channelId.equals(channelId)) {
                // Starts playback only when nothing is prepared yet or after HTTP errors, so an
                // update does not restart a stream that is playing normally.
                if (mediaSource == null || errorResponseCount > 0) {
                    errorResponseCount = 0;
                    final Uri uri = PlayerViewManager.getInstance(this.channelId).getVideoUri();
                    // An empty URI is reported as FAILED, and the media-source flag makes the next
                    // tap retry through playPlayer().
                    if (Utils.isEmpty(uri.toString())) {
                        controls.setStatusByPlayerState(Player.STATE_IDLE);
                        handleStatus(DeviceChannelPlayerStatus.FAILED);
                        isMediaSourceError = true;
                    } else {
                        playThisUrl(uri);
                        isMediaSourceError = false;
                    }
                }
                configureAudioButton();
            }
        }
    }

    public void restartTimer() {
        // Removing first keeps at most one tick pending, so repeated calls do not speed up the
        // loop.
        handler.removeCallbacks(timer);
        handler.postDelayed(timer, 1000);
    }

    public void stopTimer() {
        handler.removeCallbacks(timer);
    }

    @Override
    public Bitmap getFrame() {
        TextureView playerTextureView;
        if (exoPlayerView != null) {
            playerTextureView = ((TextureView) exoPlayerView.getVideoSurfaceView());
        } else {
            return null;
        }
        // Copies the TextureView's current frame; it returns null only when no view has been
        // bound.
        return playerTextureView.getBitmap();
    }

    @Override
    public void unMute() {
        // Returns early after release(); otherwise it needs the controls bound by initialize().
        if (player != null) {
            player.setVolume(1);
            controls.showMuted(false);
        }
    }

    @Override
    public void mute() {
        if (player != null) {
            player.setVolume(0);
            controls.showMuted(true);
        }
    }

    private void configureAudioButton() {
        boolean isAudioAvailable = PlayerViewManager.getInstance(channelId).isAudioAvailableNow();
        Timber.d("configureAudioButton %s", isAudioAvailable);
        controls.setAudioAvailable(isAudioAvailable);
        // When audio is unavailable, only that is passed to the controls, and the volume is left
        // as it was.
        if (isAudioAvailable) {
            if (PlayerViewManager.getInstance(channelId).getIsMuted()) {
                mute();
            } else {
                unMute();
            }
        }
    }
}
