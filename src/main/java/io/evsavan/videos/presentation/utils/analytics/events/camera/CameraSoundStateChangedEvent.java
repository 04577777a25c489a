/*
 * Event named sound_recording_toggled reporting the new sound state and whether video was
 * recording, each as yes or no.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class CameraSoundStateChangedEvent extends AnalyticsEvent {
    public CameraSoundStateChangedEvent(boolean state, boolean recordingVideo) {
        setEventName("sound_recording_toggled");
        addParameter("sound_recording", state ? "yes" : "no");
        addParameter("video_recording", !recordingVideo ? "no" : "yes");
    }
}
