/*
 * Records the opening of the camera page with the four camera flags, the page the user came from
 * and an increment of viewings_count by 1. The referer can be passed as text or as a Referer, and
 * the text form is turned into the enum first.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

public class CameraPageOpenedEvent extends BaseCameraPageEvent {

    /**
     * The text goes through Referer.fromString, so an unknown value throws before any parameter is
     * added.
     */
    public CameraPageOpenedEvent(boolean shared, boolean cameraPhone, String referer, boolean singleCamera, boolean thisDevice) {
        this(shared, cameraPhone, Referer.fromString(referer), singleCamera, thisDevice);
    }
    public CameraPageOpenedEvent(boolean shared, boolean cameraPhone, Referer referer, boolean singleCamera, boolean thisDevice) {
        // Reorders its own arguments into the superclass order (cameraphone, single, shared,
        // thisDevice). referer must be non-null because toString is called on it.
        super(cameraPhone, singleCamera, shared, thisDevice);
        setEventName("camera_page_opened");
        addParameter("referer", referer.toString());

        increment("viewings_count", 1);

    }

    public enum Referer {
        DASHBOARD("dashboard"),
        FAVOURITES("favourites"),
        AUTH("auth");

        private final String text;

        Referer(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Matching ignores case, so "Dashboard" returns DASHBOARD. Null or unmatched text ends in
         * IllegalArgumentException, because equalsIgnoreCase(null) is false.
         */
        public static Referer fromString(String name) {
            for (Referer referer : Referer.values()) {
                if (referer.text.equalsIgnoreCase(name)) {
                    return referer;
                }
            }
            throw new IllegalArgumentException("No constant with text " + name + " found");
        }
    }

}
