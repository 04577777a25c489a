/*
 * Maps state strings to enum constants. The lookup map is filled once in a static block, and
 * Jackson writes each constant as its string.
 */
package io.evsavan.videos.data.api.pairrequests.model;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum DevicePairState {
    CREATED("Created"),
    ACCEPTED("Accepted"),
    ERROR("Error"),
    UNKNOWN("");

    private final String state;
    private static final Map<String, DevicePairState> valuesByCode
            = new HashMap<>(values().length);

    static {
        for (DevicePairState tp : DevicePairState.values()) {
            valuesByCode.put(tp.state, tp);
        }
    }

    DevicePairState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return state;
    }

    /**
     * Looks up by exact string, so getState("") gives UNKNOWN. A string matching no constant, such
     * as "accepted", gives null.
     */
    public static DevicePairState getState(String s) {
        return valuesByCode.get(s);
    }

    @JsonValue
    public String value() {
        return state;
    }
}
