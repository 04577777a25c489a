/*
 * An export analytics event whose camera flags go to BaseCameraPageEvent and whose name is taken
 * from Type after the base constructor has run.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

/**
 * Camera-page event for an archive export: asked for, and the file ready.
 */
public class ExportVideoEvent extends BaseCameraPageEvent {
    public enum Type {
        REQUEST("export_video_requested"),
        COMPLETE("export_video_completed");

        private final String text;

        Type(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public ExportVideoEvent(Type type, boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraphone, singeCamera, sharedCamera, thisDevice);
        // COMPLETE is sent as export_video_completed and REQUEST as export_video_requested.
        setEventName(type.toString());
    }
}
