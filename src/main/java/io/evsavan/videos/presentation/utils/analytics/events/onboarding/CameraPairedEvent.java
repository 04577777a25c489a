/*
 * Camera pairing event that also passes the current time, as text, to addSetOnce under
 * first_time_paired_at.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraPairedEvent extends AnalyticsEvent {

    public CameraPairedEvent() {
        setEventName("camera_paired");
        // The pattern has no zone offset, so the text shows the time in the default time zone,
        // with digits formatted for the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        addSetOnce("first_time_paired_at", simpleDateFormat.format(new Date()));
    }
}
