/*
 * Builds the "camera_shared" analytics event from four boolean flags and a phone number.
 */
package io.evsavan.videos.presentation.utils.analytics.events.share;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class CameraSharedEvent extends AnalyticsEvent {

	public CameraSharedEvent(final boolean isArchive, final boolean hasAudio, final String phoneNumber, final boolean fromContact, final boolean isRecentlyUsed) {
        setEventName("camera_shared");
        // Each boolean flag is sent as "yes" or "no", while the phone number is passed through
        // unchanged.
        addParameter("archive", isArchive ? "yes" : "no");
        addParameter("audio", hasAudio ? "yes" : "no");
		addParameter("phone_number", phoneNumber);
        addParameter("from_contacts", fromContact ? "yes" : "no");
        addParameter("recently_used", isRecentlyUsed ? "yes" : "no");
	}
}
