/*
 * Archive playback start event: the camera id and four flags go unchanged to PlaybackEvent, and
 * only the event name is set here.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class ArchivePlaybackStartedEvent extends PlaybackEvent {

    public ArchivePlaybackStartedEvent(String cameraId, boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraId, cameraphone, singeCamera, sharedCamera, thisDevice);
        setEventName("archive_playback_started");
    }

}
