/*
 * Timeline scroll event that adds a fullscreen flag to the four camera flags and is reported as
 * hours_timeline_scrolled.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class TimelineSecondsScrollEvent extends BaseCameraPageEvent {

    public TimelineSecondsScrollEvent(boolean fullScreen, boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraphone, singeCamera, sharedCamera, thisDevice);
        // String.valueOf gives "true"/"false", unlike the "yes"/"no" camera flags.
        addParameter("fullscreen", String.valueOf(fullScreen));
        setEventName("hours_timeline_scrolled");
    }

}
