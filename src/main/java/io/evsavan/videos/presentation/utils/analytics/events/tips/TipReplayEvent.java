/*
 * Tip event named "tip_replay" that carries only the "type" parameter added by BaseTipEvent.
 */
package io.evsavan.videos.presentation.utils.analytics.events.tips;

public class TipReplayEvent extends BaseTipEvent {
    public TipReplayEvent(TipType tipType) {
        super(tipType);
        setEventName("tip_replay");
    }
}
