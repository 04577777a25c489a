/*
 * A fullscreen analytics event: the base class gets the four camera flags, and setEventName takes
 * the text of OPEN or CLOSE.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

/**
 * Camera-page event for the fullscreen player: opened and closed.
 */
public class FullScreenModeEvent extends BaseCameraPageEvent {
    public enum Type {
        OPEN("fullscreen_opened"),
        CLOSE("fullscreen_closed");

        private final String text;

        Type(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public FullScreenModeEvent(Type type, boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        super(cameraphone, singeCamera, sharedCamera, thisDevice);
        // Type.CLOSE, for instance, is sent under the name fullscreen_closed.
        setEventName(type.toString());
    }
}
