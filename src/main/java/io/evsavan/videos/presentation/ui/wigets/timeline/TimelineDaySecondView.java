/*
 * Second-scale day view: it sets timeScale to 1, enables the range selector and supplies a dp
 * style with the date near the top and time labels along the bottom.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.Locale;

public class TimelineDaySecondView extends TimelineDayView {

    public TimelineDaySecondView(Context context) {
        super(context);
        initialize();
    }

    public TimelineDaySecondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TimelineDaySecondView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        timeScale = 1;
        isRangeSelectorAvailable = true;
        // Same argument order as the minute view, with the rules at 0 and 40 dp and the tick row
        // placed just under the lower rule.
        style = new TimelineDayStyle(
                64,
                new Rect(6, 3, 106, 32),
                new Rect(0, 49, 60, 64),
                new Rect(0, 41, 1, 49),
                new Rect(0, 41, 1, 44),
                new Rect(0, 0, 0, 1),
                new Rect(0, 40, 0, 41),
                new Rect(0, 1, 1, 40),
                new Rect(1, 35, 0, 40),
                new Rect(1, 1, 0, 35),
                new Rect(1, 1, 0, 40));

    }

    @Override
    protected String timeString(int interval) {
        // Hours are dropped: 125 gives 02:05, and 3725 gives 02:05 too.
        int sec = interval % 60;
        int min = (interval / 60) % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", min, sec);
    }
}
