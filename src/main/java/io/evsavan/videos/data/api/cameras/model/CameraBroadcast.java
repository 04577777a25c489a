/*
 * Mutable holder for a camera's live broadcast settings: quality, audio and a blocked flag. It
 * uses the same Jackson mapping and constructor pair as CameraAcrhive.
 */
package io.evsavan.videos.data.api.cameras.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CameraBroadcast {

    private String quality;
    private boolean audio;
    /**
     * Keeps the JSON key as isBlocked rather than the name blocked, which Jackson would derive
     * from isBlocked() and setBlocked().
     */
    @JsonProperty("isBlocked")
    private boolean isBlocked;

    public CameraBroadcast() {
    }

    public CameraBroadcast(final String quality, final boolean audio, final boolean isBlocked) {
        this.quality = quality;
        this.audio = audio;
        this.isBlocked = isBlocked;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

}
