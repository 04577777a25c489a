/*
 * Event with no parameters that is sent under the name camera_role_reminder_shown; only the name
 * is set.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class CameraRoleReminderShownEvent extends AnalyticsEvent {

    public CameraRoleReminderShownEvent() {
        setEventName("camera_role_reminder_shown");
    }
}
