/*
 * One timeline entry made of a long time, an int duration and an ArchiveFragmentType. No units are
 * fixed here, and @Data supplies the accessors.
 */
package io.evsavan.videos.data.api.cameras.model;

import lombok.Data;

@Data
public class TimelineFragment {

    private long time;
    private int duration;
    private ArchiveFragmentType type;

    public TimelineFragment(final long time, final int duration, final ArchiveFragmentType type) {
        this.time = time;
        this.duration = duration;
        this.type = type;
    }

    public TimelineFragment() {
    }

}
