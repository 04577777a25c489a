/*
 * Event with no parameters that is sent under the name viewer_role_reminder_shown; only the name
 * is set.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class ViewerRoleReminderShownEvent extends AnalyticsEvent {

    public ViewerRoleReminderShownEvent() {
        setEventName("viewer_role_reminder_shown");
    }
}
