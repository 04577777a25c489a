/*
 * Base for camera-page events that turns four booleans into "yes"/"no" parameters, so subclasses
 * share the same camera context and set only their own name.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class BaseCameraPageEvent extends AnalyticsEvent {

    /**
     * Arguments are positional, so a caller that swaps singeCamera and sharedCamera files each
     * flag under the other key.
     */
    public BaseCameraPageEvent(boolean cameraphone, boolean singeCamera, boolean sharedCamera, boolean thisDevice) {
        addParameter("cameraphone", cameraphone ? "yes" : "no");
        addParameter("single_camera", singeCamera ? "yes" : "no");
        addParameter("shared", sharedCamera ? "yes" : "no");
        // The mapping is written negated, but it matches the lines above: true gives "yes" and
        // false gives "no".
        addParameter("this_device", !thisDevice ? "no" : "yes");
    }

}
