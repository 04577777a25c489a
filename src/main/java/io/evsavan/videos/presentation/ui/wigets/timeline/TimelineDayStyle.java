/*
 * Bundles a timeline day's height and layout rectangles in dp, and produces a pixel copy for
 * drawing. getTimelineDayStyleInPx records the Resources on the receiver, then builds a new style
 * whose every value is passed through TypedValue.applyDimension with DIP units and truncated to
 * int; the receiver keeps its dp values.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;

public class TimelineDayStyle {
    public int height;
    public Rect date;
    public Rect timeText;
    public Rect roundItem;
    public Rect middleItem;
    public Rect topLine;
    public Rect bottomLine;
    public Rect leftLine;

    public Rect fragment;
    public Rect preview;

    public Rect disabledArea;

    private Resources resources;

    public TimelineDayStyle(int height,
                            Rect date,
                            Rect timeText,
                            Rect roundItem,
                            Rect middleItem,
                            Rect topLine,
                            Rect bottomLine,
                            Rect leftLine,
                            Rect fragment,
                            Rect preview,
                            Rect disabledArea) {
        this.height = height;
        this.date = date;
        this.timeText = timeText;
        this.roundItem = roundItem;
        this.middleItem = middleItem;
        this.topLine = topLine;
        this.bottomLine = bottomLine;
        this.leftLine = leftLine;
        this.fragment = fragment;
        this.preview = preview;
        this.disabledArea = disabledArea;
    }

    /**
     * The copy has no Resources and already holds pixels, so converting it again would scale
     * twice.
     */
    public TimelineDayStyle getTimelineDayStyleInPx(Resources resources) {
        this.resources = resources;
        return new TimelineDayStyle(
                dpToPx(this.height),
                dpToPx(this.date),
                dpToPx(this.timeText),
                dpToPx(this.roundItem),
                dpToPx(this.middleItem),
                dpToPx(this.topLine),
                dpToPx(this.bottomLine),
                dpToPx(this.leftLine),
                dpToPx(this.fragment),
                dpToPx(this.preview),
                dpToPx(this.disabledArea));
    }

    /**
     * Requires resources to be set, which only getTimelineDayStyleInPx does. Example at density
     * 2.625: 23 dp is 60.375, cast down to 60.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.resources.getDisplayMetrics());
    }

    /**
     * Converts each edge separately, so width and height can differ by a pixel from a scaled
     * original width.
     */
    private Rect dpToPx(Rect rect) {
        return new Rect(dpToPx(rect.left), dpToPx(rect.top), dpToPx(rect.right), dpToPx(rect.bottom));
    }
}
