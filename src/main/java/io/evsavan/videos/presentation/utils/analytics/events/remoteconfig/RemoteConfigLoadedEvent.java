/*
 * Builds the "remote_config_loaded" analytics event with one parameter for each remote config
 * entry.
 */
package io.evsavan.videos.presentation.utils.analytics.events.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

import java.util.Map;

public class RemoteConfigLoadedEvent extends AnalyticsEvent {
    public RemoteConfigLoadedEvent(Map<String, FirebaseRemoteConfigValue> allFlags) {
        setEventName("remote_config_loaded");
        // Each key becomes a parameter name, and asString gives its value as a string. An empty
        // map leaves the event with only its name.
        for (Map.Entry<String, FirebaseRemoteConfigValue> flagEntry : allFlags.entrySet()) {
            addParameter(flagEntry.getKey(), flagEntry.getValue().asString());
        }
    }
}
