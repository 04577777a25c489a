/*
 * Two fixed scales, SECONDS at 1 and MINUTES at 60, read through getValue.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

public enum TimeScale {
    SECONDS(1),
    MINUTES(60);

    private final int value;

    TimeScale(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
