/*
 * Event with no parameters, named send_customer_failure; only the name is set.
 */
package io.evsavan.videos.presentation.utils.analytics.events.customer;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class SendCustomerFailureEvent extends AnalyticsEvent {

    public SendCustomerFailureEvent() {
        setEventName("send_customer_failure");
    }
}
