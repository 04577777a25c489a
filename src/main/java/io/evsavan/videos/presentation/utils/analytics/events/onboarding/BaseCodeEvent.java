/*
 * Every subclass gets the type parameter, qr or code, from this constructor before its own
 * constructor body runs. No event name is set here.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

/**
 * Base of the pairing events: carries how the pairing code was given, as the "type" parameter.
 */
public abstract class BaseCodeEvent extends AnalyticsEvent {
    public enum Type {
        QR("qr"),
        CODE("code");

        private final String text;

        Type(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public BaseCodeEvent(Type type) {
        addParameter("type", type.toString());
    }
}
