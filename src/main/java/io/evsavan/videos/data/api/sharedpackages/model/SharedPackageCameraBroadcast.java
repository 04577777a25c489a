/*
 * Bean of one broadcast's id, quality text and audio flag, each with its own getter and setter.
 */
package io.evsavan.videos.data.api.sharedpackages.model;

/**
 * A live broadcast of a camera inside a shared package; like the archive, nullable fields stay
 * null when the payload lacks them.
 */
public class SharedPackageCameraBroadcast {

    private String id;
    private String quality;
    /**
     * Unboxing getAudio() into a boolean throws when the flag was never set, so test it for null
     * first.
     */
    private Boolean audio;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public Boolean getAudio() {
        return audio;
    }

    public void setAudio(Boolean audio) {
        this.audio = audio;
    }
}
