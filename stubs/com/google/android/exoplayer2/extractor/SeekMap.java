// Stand-in for ExoPlayer 2.11 extractor API (not served).
package com.google.android.exoplayer2.extractor;

/**
 * ExoPlayer's SeekMap also has getSeekPoints, which this stub does not.
 */
public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    final class Unseekable implements SeekMap {
        private final long durationUs;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }
    }
}
