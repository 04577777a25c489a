/*
 * Pairing success event: the Type goes to BaseCodeEvent first, and then the name is set.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

public class PairingRequestSuccessfulEvent extends BaseCodeEvent {

    public PairingRequestSuccessfulEvent(Type type) {
        super(type);
        setEventName("pairing_request_successfull");
    }
}
