// Stand-in for ExoPlayer 2 PlaybackException (not served): the class media3 carries on under androidx.media3.common.
package com.google.android.exoplayer2

typealias PlaybackException = androidx.media3.common.PlaybackException
