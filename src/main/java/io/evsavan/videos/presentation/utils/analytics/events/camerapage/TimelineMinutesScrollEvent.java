/*
 * Minutes-timeline scroll event that adds a fullscreen flag on top of the four camera flags from
 * BaseCameraPageEvent.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class TimelineMinutesScrollEvent extends BaseCameraPageEvent {

    public TimelineMinutesScrollEvent(boolean fullScreen, boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraphone, singeCamera, sharedCamera, thisDevice);
        // For example, fullScreen true is sent as "true" and not as "yes".
        addParameter("fullscreen", String.valueOf(fullScreen));
        setEventName("minutes_timeline_scrolled");
    }

}
