// Stand-in for ExoPlayer 2.11 extractor API (not served).
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.Format;

public interface TrackOutput {
    void format(Format format);
}
