/*
 * Reports the delete flow as an analytics event. The constructor forwards the camera flags to
 * BaseCameraPageEvent and then names the event after the Type.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

/**
 * Camera-page event for deleting the camera: asked for, and done.
 */
public class DeleteCameraEvent extends BaseCameraPageEvent {
    public enum Type {
        REQUEST("camera_delete_requested"),
        DELETED("camera_deleted");

        private final String text;

        Type(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public DeleteCameraEvent(Type type, boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraphone, singeCamera, sharedCamera, thisDevice);
        // toString returns the stored text, so DELETED is sent as camera_deleted.
        setEventName(type.toString());
    }
}
