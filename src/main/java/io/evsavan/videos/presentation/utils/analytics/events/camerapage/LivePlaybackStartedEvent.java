/*
 * Live playback start event: PlaybackEvent gets the camera id and flags, then a fullscreen flag
 * and the live mode's name() are added.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class LivePlaybackStartedEvent extends PlaybackEvent {


    public LivePlaybackStartedEvent(String cameraId, boolean fullScreen, boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice, LiveMode liveMode) {
        super(cameraId, cameraphone, singeCamera, sharedCamera, thisDevice);
        // String.valueOf produces "true" or "false" here, not the "yes"/"no" used for the camera
        // flags.
        addParameter("fullscreen", String.valueOf(fullScreen));
        setEventName("live_playback_started");
        addParameter("mode", liveMode.name());
    }
}
