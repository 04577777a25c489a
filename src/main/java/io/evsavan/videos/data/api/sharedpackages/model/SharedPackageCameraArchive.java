/*
 * Mutable data holder for one archive setting of a shared-package camera: an id, a quality string,
 * a storage period in days and three on/off flags. Every numeric and flag field uses a wrapper
 * type, so each can be null, for example after the no-argument constructor. The full constructor
 * and the setters store values as given, with no range or null checks.
 */
package io.evsavan.videos.data.api.sharedpackages.model;

public class SharedPackageCameraArchive {

    private String id;
    private String quality;
    /**
     * Integer rather than int, so it can be null and must be checked before any arithmetic.
     */
    private Integer storageDays;
    private Boolean motion;
    private Boolean audio;
    private Boolean faceRecognition;

    public SharedPackageCameraArchive() {
    }

    public SharedPackageCameraArchive(String id, String quality, Integer storageDays, Boolean motion, Boolean audio, Boolean faceRecognition) {
        this.id = id;
        this.quality = quality;
        this.storageDays = storageDays;
        this.motion = motion;
        this.audio = audio;
        this.faceRecognition = faceRecognition;
    }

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

    public Integer getStorageDays() {
        return storageDays;
    }

    public void setStorageDays(Integer storageDays) {
        this.storageDays = storageDays;
    }

    /**
     * Returns the Boolean wrapper, so a use such as if (isMotion()) throws NullPointerException
     * when the flag was never set. The same applies to isAudio and isFaceRecognition.
     */
    public Boolean isMotion() {
        return motion;
    }

    public void setMotion(Boolean motion) {
        this.motion = motion;
    }

    public Boolean isAudio() {
        return audio;
    }

    public void setAudio(Boolean audio) {
        this.audio = audio;
    }

    public Boolean isFaceRecognition() {
        return faceRecognition;
    }

    public void setFaceRecognition(Boolean faceRecognition) {
        this.faceRecognition = faceRecognition;
    }
}
