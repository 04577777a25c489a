/*
 * Live playback failure event: PlaybackEvent gets the camera id and flags, and the live mode's
 * name() is then added as "mode".
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class LivePlaybackFailedEvent extends PlaybackEvent {


    public LivePlaybackFailedEvent(String cameraId, boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice, LiveMode liveMode) {
        super(cameraId, cameraphone, singeCamera, sharedCamera, thisDevice);
        setEventName("live_playback_failed");
        // liveMode must be non-null, because calling name() on null throws NullPointerException.
        addParameter("mode", liveMode.name());
    }

}
