/*
 * Describes one span of a recording timeline: float start and end positions, the matching dates, a
 * TimelineItemState and a recorded flag. Every instance gets its own random UUID, and equality
 * rests on that id alone.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.models.timeline;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public class RecordingStateSection {
    /**
     * A fresh random id is made for each construction, so two sections built from identical
     * arguments are still unequal under equals().
     */
    private String id = UUID.randomUUID().toString();
    private float startAt;
    private float endAt;
    private Date startAtDate;
    private Date endAtDate;
    private TimelineItemState state = TimelineItemState.NONE;
    private boolean isRecorded;

    public RecordingStateSection(float startAt, float endAt, Date startAtDate, Date endAtDate, TimelineItemState state, boolean isRecorded) {
        this.startAt = startAt;
        this.endAt = endAt;
        this.startAtDate = startAtDate;
        this.endAtDate = endAtDate;
        this.state = state;
        this.isRecorded = isRecorded;
    }

    public String getId() {
        return id;
    }

    public float getStartAt() {
        return startAt;
    }

    public float getEndAt() {
        return endAt;
    }

    public Date getStartAtDate() {
        return startAtDate;
    }

    public Date getEndAtDate() {
        return endAtDate;
    }

    public TimelineItemState getState() {
        return state;
    }

    public boolean isRecorded() {
        return isRecorded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecordingStateSection that = (RecordingStateSection) o;
        // Only the id is compared. Positions, dates, state and the recorded flag play no part.
        return Objects.equals(id, that.id);
    }
}
