/*
 * Holds four app-install attribution strings as a Jackson-serializable object, and maps each field
 * to a JSON key that contains spaces. Values come from the four-argument constructor or the
 * setters, and the getters read them back.
 */
package io.evsavan.videos.data.api.analytics.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_NULL leaves any field that is still null out of the serialized JSON instead of writing it as
 * null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AmplitudeUserProperties {
    public AmplitudeUserProperties() {
    }

    public AmplitudeUserProperties(String campaignName, String mediaSource, String installedAt, String channel) {
        this.campaignName = campaignName;
        this.mediaSource = mediaSource;
        this.installedAt = installedAt;
        this.channel = channel;
    }

    /**
     * Jackson uses this spaced key for the property instead of the field name, and the matching
     * getter and setter share that key.
     */
    @JsonProperty("app_install campaign")
    String campaignName;

    @JsonProperty("app_install media source")
    String mediaSource;

    @JsonProperty("app_install installed at")
    String installedAt;

    @JsonProperty("app_install channel")
    String channel;

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public String getInstalledAt() {
        return installedAt;
    }

    public void setInstalledAt(String installedAt) {
        this.installedAt = installedAt;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
