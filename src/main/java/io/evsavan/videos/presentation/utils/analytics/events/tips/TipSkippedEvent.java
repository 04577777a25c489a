/*
 * Tip event named "tip_skipped" that carries only the "type" parameter added by BaseTipEvent.
 */
package io.evsavan.videos.presentation.utils.analytics.events.tips;

public class TipSkippedEvent extends BaseTipEvent {
    public TipSkippedEvent(TipType tipType) {
        super(tipType);
        setEventName("tip_skipped");
    }
}
