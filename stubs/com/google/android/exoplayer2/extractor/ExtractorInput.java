// Stand-in for ExoPlayer 2.11 extractor API (not served).
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public interface ExtractorInput {
    int read(byte[] target, int offset, int length) throws IOException, InterruptedException;
}
