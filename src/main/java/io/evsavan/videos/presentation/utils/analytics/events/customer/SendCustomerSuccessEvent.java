/*
 * Event named send_customer_success that passes the given locale string unchanged as its
 * "language" parameter.
 */
package io.evsavan.videos.presentation.utils.analytics.events.customer;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class SendCustomerSuccessEvent extends AnalyticsEvent {

    public SendCustomerSuccessEvent(String locale) {
        setEventName("send_customer_success");
        addParameter("language", locale);
    }
}
