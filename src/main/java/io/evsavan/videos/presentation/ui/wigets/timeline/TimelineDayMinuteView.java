/*
 * Minute-scale day view: it sets timeScale to 60, enables the range selector and supplies a dp
 * style with time labels on top, then formats each label index as an hour.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.Locale;

public class TimelineDayMinuteView extends TimelineDayView {

    public TimelineDayMinuteView(Context context) {
        super(context);
        initialize();
    }

    public TimelineDayMinuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TimelineDayMinuteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        timeScale = 60;
        isRangeSelectorAvailable = true;
        // Arguments follow TimelineDayStyle order; right edges of 0 on the rules and fragment go
        // unused, because SemiDayView stretches rules to itemWidth and sizes fragments from their
        // times.
        style = new TimelineDayStyle(
                64,
                new Rect(6, 29, 106, 44),
                new Rect(0, 0, 60, 15),
                new Rect(0, 15, 1, 23),
                new Rect(0, 20, 1, 23),
                new Rect(0, 23, 0, 24),
                new Rect(0, 63, 0, 64),
                new Rect(0, 23, 1, 64),
                new Rect(1, 24, 0, 29),
                new Rect(1, 30, 0, 63),
                new Rect(1, 24, 0, 63));

    }

    @Override
    protected String timeString(int value) {
        // Example: 13 gives 13:00.
        return String.format(Locale.getDefault(), "%02d:00", value);
    }
}
