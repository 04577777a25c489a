// Stand-in for ExoPlayer 2.11 Timeline (not served): a media3 timeline with the old Period holder.
package com.google.android.exoplayer2;

import androidx.media3.exoplayer.source.ForwardingTimeline;

public class Timeline extends ForwardingTimeline {
    public Timeline(androidx.media3.common.Timeline timeline) {
        super(timeline);
    }

    public final Period getPeriod(int periodIndex, Period period) {
        getPeriod(periodIndex, period.period, false);
        return period;
    }

    /**
     * Exposes only getPositionInWindowMs, not 2.11's fields such as durationUs.
     */
    public static final class Period {
        final androidx.media3.common.Timeline.Period period = new androidx.media3.common.Timeline.Period();

        public long getPositionInWindowMs() {
            return period.getPositionInWindowMs();
        }
    }
}
