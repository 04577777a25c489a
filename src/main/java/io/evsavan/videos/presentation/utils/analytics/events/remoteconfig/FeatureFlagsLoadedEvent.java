/*
 * Builds the "feature_flags_loaded" analytics event, copying three boolean flags and a version
 * string into parameters.
 */
package io.evsavan.videos.presentation.utils.analytics.events.remoteconfig;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class FeatureFlagsLoadedEvent extends AnalyticsEvent {
    public FeatureFlagsLoadedEvent(boolean premium, boolean sharing, boolean forceUpdate, String version) {
        setEventName("feature_flags_loaded");
        // String.valueOf sends each boolean as "true" or "false", while the version is passed
        // through unchanged.
        addParameter("premium", String.valueOf(premium));
        addParameter("sharing", String.valueOf(sharing));
        addParameter("forceUpdate", String.valueOf(forceUpdate));
        addParameter("version", version);
    }
}
