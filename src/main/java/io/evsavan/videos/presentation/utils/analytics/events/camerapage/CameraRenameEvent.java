/*
 * Builds the rename analytics event on BaseCameraPageEvent. It passes the four camera flags up
 * unchanged and names the event after the chosen stage.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

/**
 * Camera-page event for renaming the camera: asked for, and confirmed.
 */
public class CameraRenameEvent extends BaseCameraPageEvent {
    public enum Type {
        REQUEST("camera_rename_requested"),
        CONFIRM("camera_renamed");

        private final String text;

        Type(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public CameraRenameEvent(Type type, boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraphone, singeCamera, sharedCamera, thisDevice);
        // The name is the enum's text, so Type.CONFIRM is sent as camera_renamed.
        setEventName(type.toString());
    }
}
