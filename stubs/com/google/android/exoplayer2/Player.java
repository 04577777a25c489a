// Stand-in for ExoPlayer 2.11 Player (not served): playback states (media3's values) and the old EventListener.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = androidx.media3.common.Player.STATE_IDLE;
    int STATE_BUFFERING = androidx.media3.common.Player.STATE_BUFFERING;
    int STATE_READY = androidx.media3.common.Player.STATE_READY;
    int STATE_ENDED = androidx.media3.common.Player.STATE_ENDED;

    /**
     * Just two callbacks; 2.11's also has onTimelineChanged, onTracksChanged and more.
     */
    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

        default void onPlayerError(ExoPlaybackException error) {}
    }
}
