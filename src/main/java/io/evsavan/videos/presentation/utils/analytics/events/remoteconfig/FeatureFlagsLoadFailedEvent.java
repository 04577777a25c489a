/*
 * Defines an analytics event named "failed_to_load_feature_flags" that has no parameters; the
 * constructor sets only the name.
 */
package io.evsavan.videos.presentation.utils.analytics.events.remoteconfig;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class FeatureFlagsLoadFailedEvent extends AnalyticsEvent {
    public FeatureFlagsLoadFailedEvent() {
        setEventName("failed_to_load_feature_flags");
    }
}
