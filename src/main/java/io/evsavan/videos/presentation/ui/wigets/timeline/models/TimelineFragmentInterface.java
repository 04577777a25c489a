/*
 * Common access to a fragment's start time, duration and type, with the type also settable.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline.models;

import io.evsavan.videos.data.api.cameras.model.ArchiveFragmentType;

import java.util.Date;

public interface TimelineFragmentInterface {
    public Date getTime();
    public int getDuration();
    public ArchiveFragmentType getType();
    public void setType(ArchiveFragmentType type);
}
