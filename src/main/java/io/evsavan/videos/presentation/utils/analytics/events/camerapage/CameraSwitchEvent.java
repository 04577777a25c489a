/*
 * Camera-page event named camera_switched that carries only the four yes/no camera flags from
 * BaseCameraPageEvent.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class CameraSwitchEvent extends BaseCameraPageEvent {

    public CameraSwitchEvent(boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraphone, singeCamera, sharedCamera, thisDevice);
        setEventName("camera_switched");
    }

}
