/*
 * Immutable pairing of a player jump interval with its tooltip text. Both values are set once in
 * the constructor and only read afterwards.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.models;

public class PlayerJumpFactor {
    private double timeInterval;
    private String tooltip;

    public PlayerJumpFactor(double timeInterval, String tooltip) {
        this.timeInterval = timeInterval;
        this.tooltip = tooltip;
    }

    public double getTimeInterval() {
        return timeInterval;
    }

    public String getTooltip() {
        return tooltip;
    }
}
