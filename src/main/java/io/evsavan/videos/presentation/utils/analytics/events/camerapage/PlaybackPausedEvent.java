/*
 * Camera-page event named playback_paused that carries only the four yes/no camera flags from
 * BaseCameraPageEvent.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class PlaybackPausedEvent extends BaseCameraPageEvent {

    public PlaybackPausedEvent(boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraphone, singeCamera, sharedCamera, thisDevice);
        setEventName("playback_paused");
    }

}
