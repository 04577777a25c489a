/*
 * Keeps one PlayerViewManager per channel id in a static map, so a camera's player, holder, mute
 * flag and source persist across screens. preparePlayer creates a ZalravioExoPlayer on first use
 * and binds it to a holder. releaseHolder and releaseVideoPlayer drop the player, and the next
 * preparePlayer builds a fresh one. Play intent is tracked apart from background pauses, so
 * goToForeground resumes only what was playing. Live and archive share one videoUri: the live flag
 * decides which setter may overwrite it and which audio flag applies.
 */
package io.evsavan.videos.presentation.features.cameradetails.player;

import android.content.Context;
import android.net.Uri;

import io.evsavan.videos.presentation.features.cameradetails.player.views.callbacks.ZalravioPlayerCallbacks;
import io.evsavan.videos.presentation.features.cameradetails.player.views.players.UniversalPlayer;
import io.evsavan.videos.presentation.features.cameradetails.player.views.players.ZalravioExoPlayer;
import io.evsavan.videos.presentation.features.cameradetails.player.views.status.DeviceChannelPlayerStatus;
import io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.BasePlayerHolder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One per camera (channel): keeps that camera's player, the holder it draws into, what it plays
 * (live or an archive playlist) and the mute state, so the player survives moving between screens.
 */
public class PlayerViewManager {

    /**
     * Guarded only by getInstance's lock. No method removes an entry, and a null channel id, which
     * HashMap accepts, maps to one shared manager.
     */
    private static final Map<String, PlayerViewManager> INSTANCES = new HashMap<>();

    public static synchronized PlayerViewManager getInstance(String channelId) {
        PlayerViewManager manager = INSTANCES.get(channelId);
        if (manager == null) {
            manager = new PlayerViewManager(channelId);
            INSTANCES.put(channelId, manager);
        }
        return manager;
    }

    public interface OnPlayerStatusChangeListener {
        void onChange(DeviceChannelPlayerStatus status);
    }

    public interface OnVolumeChangedListener {
        void stateChanged(boolean isMuted);
    }

    private final String channelId;
    private UniversalPlayer player;
    private BasePlayerHolder holder;
    private ZalravioPlayerCallbacks playerCallbacks;
    private OnPlayerStatusChangeListener statusChangeListener;
    private OnVolumeChangedListener volumeChangedListener;

    private boolean live = true;
    private Uri videoUri;
    private Date startAt;
    private boolean liveAudioAvailable;
    private boolean archiveAudioAvailable;
    private boolean isMuted = true;
    private DeviceChannelPlayerStatus playerStatus;

    /**
     * Records that playback was requested: playPlayer sets it, pausePlayer and releaseVideoPlayer
     * clear it, and goToBackground leaves it untouched.
     */
    public boolean isPlayerPlaying;

    private PlayerViewManager(String channelId) {
        this.channelId = channelId;
    }

    /** Binds the player to the holder, creating the player on first use. */
    public void preparePlayer(BasePlayerHolder holder, Context context) {
        // The new player gets the callbacks set so far, and setupPlayerEventListener also installs
        // them later, so either call order works.
        if (player == null) {
            player = new ZalravioExoPlayer(context);
            player.setZalravioPlayerListener(playerCallbacks);
        }
        this.holder = holder;
        player.initialize(channelId, holder);
    }

    public void setupPlayerEventListener(ZalravioPlayerCallbacks callbacks) {
        this.playerCallbacks = callbacks;
        if (player != null) {
            player.setZalravioPlayerListener(callbacks);
        }
    }

    public UniversalPlayer getPlayer() {
        return player;
    }

    /**
     * goToBackground does not clear isPlayerPlaying, so a player paused on backgrounding resumes
     * here, while one paused through pausePlayer stays paused.
     */
    public void goToForeground() {
        if (player != null && isPlayerPlaying) {
            player.play(false);
        }
    }

    public void goToBackground() {
        if (player != null) {
            player.pause();
        }
    }

    public void playPlayer() {
        if (player != null) {
            // The flag is set only when a player exists, whereas pausePlayer clears it even
            // without one.
            player.play(false);
            isPlayerPlaying = true;
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
        isPlayerPlaying = false;
    }

    /** Releases the player only if it still draws into this holder. */
    public void releaseHolder(BasePlayerHolder holder) {
        // Reference comparison lets a holder the player has already left be released without
        // stopping the player now bound elsewhere.
        if (this.holder == holder) {
            releaseVideoPlayer();
        }
    }

    public void releaseVideoPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        holder = null;
        isPlayerPlaying = false;
    }

    /**
     * The flag flips and the listener is told even when no player exists yet.
     */
    public void toggleVolume() {
        isMuted = !isMuted;
        if (player != null) {
            if (isMuted) {
                player.mute();
            } else {
                player.unMute();
            }
        }
        if (volumeChangedListener != null) {
            volumeChangedListener.stateChanged(isMuted);
        }
    }

    public boolean getIsMuted() {
        return isMuted;
    }

    public void setVolumeChangedListener(OnVolumeChangedListener listener) {
        this.volumeChangedListener = listener;
    }

    public void setOnStatusChangeListener(OnPlayerStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void setPlayerStatus(DeviceChannelPlayerStatus status) {
        this.playerStatus = status;
        if (statusChangeListener != null) {
            statusChangeListener.onChange(status);
        }
    }

    public DeviceChannelPlayerStatus getPlayerStatus() {
        return playerStatus;
    }

    public boolean isLive() {
        return live;
    }

    /** Back to live: the next live playlist the HLS manager loads becomes the video. */
    public void setLive() {
        // videoUri is left as it is, so the archive address stays and isUrlSet stays true until
        // the next setLiveUri.
        live = true;
        startAt = null;
    }

    public void setLiveUri(String url) {
        // While an archive is selected, live updates are ignored: after setArchiveUri("a"),
        // setLiveUri("b") leaves "a" in place until setLive() runs.
        if (live) {
            videoUri = url == null ? null : Uri.parse(url);
        }
    }

    public void setArchiveUri(String url) {
        live = false;
        videoUri = url == null ? null : Uri.parse(url);
    }

    public void setStartAt(Date startAt) {
        this.startAt = startAt;
    }

    public Date getStartAt() {
        return startAt;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(Uri uri) {
        this.videoUri = uri;
    }

    public boolean isUrlSet() {
        return videoUri != null;
    }

    public void setLiveAudioAvailable(boolean available) {
        liveAudioAvailable = available;
    }

    public void setArchiveAudioAvailable(boolean available) {
        archiveAudioAvailable = available;
    }

    public boolean isAudioAvailableNow() {
        return live ? liveAudioAvailable : archiveAudioAvailable;
    }
}
