// Stand-in for ExoPlayer 2.11 SimpleExoPlayer (not served): media3's SimpleExoPlayer plus the old listener and timeline types.
package com.google.android.exoplayer2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SimpleExoPlayer extends androidx.media3.exoplayer.SimpleExoPlayer {
    private final Map<Player.EventListener, androidx.media3.common.Player.Listener> listeners = new HashMap<>();

    SimpleExoPlayer(Context context) {
        super(new androidx.media3.exoplayer.SimpleExoPlayer.Builder(context));
    }

    public void addListener(Player.EventListener listener) {
        androidx.media3.common.Player.Listener adapter = new androidx.media3.common.Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }

            @Override
            public void onPlayerError(androidx.media3.common.PlaybackException error) {
                listener.onPlayerError(new ExoPlaybackException(error));
            }
        };
        listeners.put(listener, adapter);
        addListener(adapter);
    }

    public void removeListener(Player.EventListener listener) {
        androidx.media3.common.Player.Listener adapter = listeners.remove(listener);
        if (adapter != null) {
            removeListener(adapter);
        }
    }

    @Override
    public Timeline getCurrentTimeline() {
        // A new wrapper on every call, so two calls never give the same object, unlike 2.11, which
        // returns the player's current timeline itself.
        return new Timeline(super.getCurrentTimeline());
    }
}
