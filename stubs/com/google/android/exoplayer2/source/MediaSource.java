// Stand-in for ExoPlayer 2.11 MediaSource (not served): a media3 MediaSource, so the media3 player prepares it.
package com.google.android.exoplayer2.source;

public interface MediaSource extends androidx.media3.exoplayer.source.MediaSource {}
