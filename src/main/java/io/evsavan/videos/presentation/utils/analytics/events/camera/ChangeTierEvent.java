/*
 * Event whose name comes from the Type enum, with referer and new_tier parameters taken from the
 * Referer and Tier enums. Each constant's toString returns its fixed text, so the text logged is
 * that text and not the Java constant name.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera;

import android.text.TextUtils;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class ChangeTierEvent extends AnalyticsEvent {

    public ChangeTierEvent(Type eventName, Referer referer, Tier tier) {
        String eventNameString = eventName.toString();
        // Every Type constant carries non-empty text, so this check passes for all three; a null
        // Type fails earlier, at toString.
        if (TextUtils.isEmpty(eventNameString)) {
            throw new IllegalArgumentException("eventName can't be null or empty!");
        }
        setEventName(eventNameString);
        addParameter("referer", referer.toString());
        addParameter("new_tier", tier.toString());
    }

    /**
     * REQUEST, COMPLETE and FAIL map to change_tier_requested, change_tier_completed and
     * change_tier_failed.
     */
    public enum Type {
        COMPLETE("change_tier_completed"),
        FAIL("change_tier_failed"),
        REQUEST("change_tier_requested");

        private final String text;

        Type(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public enum Referer {
        CAMERA_MODE("camera_mode"),
        VIEW_MODE("view_mode");

        private final String text;

        Referer(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public enum Tier {
        FREE_PREIUM("free_premium");

        private final String text;

        Tier(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
