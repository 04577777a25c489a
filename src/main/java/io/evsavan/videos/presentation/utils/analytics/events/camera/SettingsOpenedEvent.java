/*
 * Parameterless event named settings_opened, sent with empty properties.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class SettingsOpenedEvent extends AnalyticsEvent {

    public SettingsOpenedEvent(){
        setEventName("settings_opened");
    }
}
