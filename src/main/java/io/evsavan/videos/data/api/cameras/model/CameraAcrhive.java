/*
 * Mutable holder for a camera's archive settings. Jackson fills it through the no-argument
 * constructor and the setters, and code can also build it directly through the all-fields
 * constructor. No field is checked, so any storageDays value, including zero or a negative number,
 * passes through unchanged, and so does a null quality or startDate.
 */
package io.evsavan.videos.data.api.cameras.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class CameraAcrhive {

    private String quality;
    private int storageDays;
    private boolean motion;
    private boolean audio;
    private boolean faceRecognition;
    /**
     * Pins the JSON key to isBlocked. Without it, Jackson would name the property blocked after
     * the isBlocked() and setBlocked() accessors.
     */
    @JsonProperty("isBlocked")
    private boolean isBlocked;
    /**
     * Date carries no time zone of its own, so how a JSON value becomes this Date depends on the
     * ObjectMapper's date settings.
     */
    private Date startDate;

    /**
     * Jackson needs this constructor to create the object before it calls the setters.
     */
    public CameraAcrhive() {
    }

    public CameraAcrhive(final String quality, final int storageDays,
                         final boolean motion, final boolean audio,
                         final boolean faceRecognition, final boolean isBlocked,
                         final Date startDate) {
        this.quality = quality;
        this.storageDays = storageDays;
        this.motion = motion;
        this.audio = audio;
        this.faceRecognition = faceRecognition;
        this.isBlocked = isBlocked;
        this.startDate = startDate;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getStorageDays() {
        return storageDays;
    }

    public void setStorageDays(int storageDays) {
        this.storageDays = storageDays;
    }

    public boolean isMotion() {
        return motion;
    }

    public void setMotion(boolean motion) {
        this.motion = motion;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isFaceRecognition() {
        return faceRecognition;
    }

    public void setFaceRecognition(boolean faceRecognition) {
        this.faceRecognition = faceRecognition;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
