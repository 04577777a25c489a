/*
 * Archive playback failure event: the camera id and four flags go unchanged to PlaybackEvent, and
 * no further parameters are added.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class ArchivePlaybackFailedEvent extends PlaybackEvent {

    public ArchivePlaybackFailedEvent(String cameraId, boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraId, cameraphone, singeCamera, sharedCamera, thisDevice);
        setEventName("archive_playback_failed");
    }

}
