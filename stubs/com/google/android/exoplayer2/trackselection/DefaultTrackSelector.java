// Stand-in for ExoPlayer 2.11 DefaultTrackSelector (not served): a marker; the player picks tracks with media3's default selector.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {}
