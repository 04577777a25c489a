/*
 * audio is a primitive, so it reads false when it was never set.
 */
package io.evsavan.videos.data.api.streams.model;

import lombok.Data;

/**
 * Live HLS address of a camera and whether its stream carries audio.
 */
@Data
public class LiveHlsUrl {
    private String url;
    private boolean audio;
}
