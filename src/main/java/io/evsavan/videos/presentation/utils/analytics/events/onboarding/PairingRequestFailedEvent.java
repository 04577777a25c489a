/*
 * Pairing failure event: the Type goes to BaseCodeEvent, and the name is set afterwards.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

public class PairingRequestFailedEvent extends BaseCodeEvent {

    public PairingRequestFailedEvent(Type type) {
        super(type);
        setEventName("pairing_request_failed");
    }
}
