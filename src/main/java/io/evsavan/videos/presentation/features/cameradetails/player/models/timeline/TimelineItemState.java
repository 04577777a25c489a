/*
 * Lists the states a timeline item can be in, each tied to a string code. The code is used for
 * JSON output and for looking a state up.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.models.timeline;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum TimelineItemState {
    RECORDING("Recording"),
    ERROR_SAVE("ErrorSave"),
    ERROR_CONNECTION("ErrorConnection"),
    BUFFERIZED("Bufferized"),
    REMOVED("Removed"),
    NONE("None");

    private final String itemState;
    /**
     * Reverse index from code to constant, filled once in the static block below after all
     * constants exist.
     */
    private static final Map<String, TimelineItemState> valuesByCode = new HashMap<>(values().length);

    static {
        for (final TimelineItemState timelineItemState : values()) {
            valuesByCode.put(timelineItemState.itemState, timelineItemState);
        }
    }

    TimelineItemState(final String state) {
        itemState = state;
    }

    @Override
    public String toString() {
        return itemState;
    }

    /**
     * Lookup is exact and case-sensitive, so an unknown code such as "recording" returns null.
     */
    public static TimelineItemState gettemState(final String code) {
        return valuesByCode.get(code);
    }

    /**
     * Jackson writes the code, so ERROR_SAVE serializes as "ErrorSave".
     */
    @JsonValue
    public String value() {
        return itemState;
    }
}
