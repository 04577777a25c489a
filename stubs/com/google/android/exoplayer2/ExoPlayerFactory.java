// Stand-in for ExoPlayer 2.11 ExoPlayerFactory (not served).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {}

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        // Ignores trackSelector; 2.11's player selects tracks with it.
        return new SimpleExoPlayer(context);
    }
}
