// Stand-in for ExoPlayer 2.11 extractor API (not served): the old Extractor interface (nothing in media3 takes it).
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public interface Extractor {
    boolean sniff(ExtractorInput input) throws IOException, InterruptedException;

    void init(ExtractorOutput output);

    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException;

    void seek(long position, long timeUs);

    void release();
}
