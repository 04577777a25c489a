/*
 * Builds the "sharing_message_sending" analytics event, whose single "method" parameter holds the
 * text of a Method constant, either "sms" or "other".
 */
package io.evsavan.videos.presentation.utils.analytics.events.share;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class SharingMessageSending extends AnalyticsEvent {
    public enum Method {
        SMS("sms"),
        OTHER("other");

        private final String text;

        Method(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Finds the Method whose text equals the input, ignoring case, so "SMS" returns SMS.
         * Unmatched text, including null (equalsIgnoreCase returns false for it), throws
         * IllegalArgumentException.
         */
        public static Method fromString(String text) {
            for (Method me : Method.values()) {
                if (me.text.equalsIgnoreCase(text)) {
                    return me;
                }
            }
            throw new IllegalArgumentException("No constant with text " + text + " found");
        }
    }

    public SharingMessageSending(Method method) {
        setEventName("sharing_message_sending");
        addParameter("method", method.toString());
    }
}
