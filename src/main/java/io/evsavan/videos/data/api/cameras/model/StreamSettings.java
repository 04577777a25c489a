/*
 * Holds one int width. @Data adds equals, hashCode and toString, and Lombok keeps the written
 * accessors instead of generating its own.
 */
package io.evsavan.videos.data.api.cameras.model;

import lombok.Data;

@Data
public class StreamSettings {

    private int width;

    public StreamSettings(final int width) {
        this.width = width;
    }

    public StreamSettings() {
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
