/*
 * Tip event named "tip_shown" that adds "video" and "autostart" flags, each sent as "yes" or "no",
 * alongside the base "type" parameter.
 */
package io.evsavan.videos.presentation.utils.analytics.events.tips;

public class TipShownEvent extends BaseTipEvent {
    public TipShownEvent(TipType tipType, boolean hasVideo, boolean autoStart) {
        super(tipType);
        setEventName("tip_shown");
        addParameter("video", hasVideo ? "yes" : "no");
        addParameter("autostart", autoStart ? "yes" : "no");
    }
}
