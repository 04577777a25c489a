/*
 * Live playback request event: PlaybackEvent gets the camera id and flags, and the live mode's
 * name() is added under "mode".
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class LivePlaybackRequestedEvent extends PlaybackEvent {

    public LivePlaybackRequestedEvent(String cameraId, boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice, LiveMode liveMode) {
        super(cameraId, cameraphone, singeCamera, sharedCamera, thisDevice);
        setEventName("live_playback_requested");
        // A null liveMode throws NullPointerException here, after the superclass parameters are
        // already set.
        addParameter("mode", liveMode.name());
    }

}
