/*
 * Maps time to horizontal position with x = seconds since firstDayStart × pxPerSecond. The day row
 * is padded by half the view width on each side, so scrollX is exactly the offset of the time
 * under the centre. buildDays creates one day view per available day ending today and fixes
 * firstDayStart. scroll, dateAtX, the preview tiles and the range overlay all use that same origin
 * and scale. A scroll asked for before the view has a width is parked in pendingDate and applied
 * on the first layout that has one. Fragment data, preview images and tap-to-seek go out through
 * the data source.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.evsavan.videos.presentation.ui.wigets.timeline.listeners.CompleteHandler;
import io.evsavan.videos.presentation.ui.wigets.timeline.models.TimelineFragmentInterface;
import io.evsavan.videos.presentation.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One time strip of TimelineView: the days up to today side by side (oldest first), scrolled so the
 * strip's centre is the current time. The minute strip shows a day as 1440 dp (one hour tiles),
 * the second strip as 86400 dp (one minute tiles).
 */
public class TimelineScrollView extends ObservableHorizontalScrollView {

    /**
     * The mode picks the day view type, the preview tile length and the TimeScale behind
     * pxPerSecond.
     */
    public static final int MINUTE_MODE = 0;
    public static final int SECOND_MODE = 1;

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final int mode;
    private final FrameLayout content;
    private final LinearLayout daysRow;
    private final List<TimelineDayView> days = new ArrayList<>();
    private final List<TimelinePreviewImageView> previews = new ArrayList<>();
    private final GestureDetector tapDetector;

    private TimelineScrollViewDataSource dataSource;
    private RangeSelectorListener rangeSelectorListener;
    /**
     * The number of day views built; setAvailableDays keeps it at least 1, and the last day is
     * always today.
     */
    private int availableDays = 1;
    /**
     * Origin of every time-to-pixel conversion, set by buildDays to the start of the oldest day.
     */
    private Date firstDayStart;
    /**
     * A date to show once the view has a width. While set, getCurrentTime returns it instead of
     * reading scrollX.
     */
    private Date pendingDate;
    /**
     * Non-null exactly while the range selector is shown, and it is the range's fixed end.
     */
    private Date rangeStart;
    private View rangeView;

    public TimelineScrollView(Context context, int mode) {
        super(context);
        this.mode = mode;
        setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(context);
        daysRow = new LinearLayout(context);
        daysRow.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(daysRow);
        addView(content);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap's content x is scrollX + e.x, and subtracting the half-width padding
                // gives the offset from firstDayStart. For example, width 400, scrollX 1000 and a
                // tap at 300 give 1100, which is 100 px right of the centre time.
                Date date = dateAtX(getScrollX() + e.getX() - getWidth() / 2f);
                scroll(date, true);
                // The strip moves itself, and the data source is told the tapped time as well.
                if (dataSource != null) dataSource.scrollToDate(date);
                return true;
            }
        });
    }

    public void init(Date date, TimelineScrollViewDataSource dataSource) {
        this.dataSource = dataSource;
        // Days are built first so firstDayStart exists. The date is only parked, and onLayout
        // applies it once the width is known.
        buildDays();
        pendingDate = date;
    }

    public int getMode() {
        return mode;
    }

    public void setRangeSelectorListener(RangeSelectorListener rangeSelectorListener) {
        this.rangeSelectorListener = rangeSelectorListener;
    }

    public void setAvailableDays(int availableDays) {
        // Read before rebuilding, because rebuilding moves firstDayStart and the same scrollX
        // would then mean another time.
        Date current = getCurrentTime();
        this.availableDays = Math.max(availableDays, 1);
        buildDays();
        for (TimelineDayView day : days) day.setAvailableDays(availableDays);
        // Puts the same time back under the centre of the rebuilt row, or parks it if there is no
        // width yet.
        scroll(current, false);
    }

    /** The time under the strip's centre. */
    public Date getCurrentTime() {
        if (pendingDate != null) return pendingDate;
        // The centre's content x is scrollX + width/2, and the padding is width/2, so scrollX
        // alone is the offset from firstDayStart.
        return dateAtX(getScrollX());
    }

    /** The start of the first recorded fragment of the oldest day that has one, else that day's start. */
    public Date getStartTimeDate() {
        // Days are oldest first, so the first day with a fragment gives the earliest one.
        for (TimelineDayView day : days) {
            if (day.getStartFragmentDate() != null) return day.getStartFragmentDate();
        }
        return firstDayStart;
    }

    public void scroll(Date date, boolean animated) {
        // Without a width the padding and scroll range are not set yet, so the date waits for
        // onLayout.
        if (getWidth() == 0) {
            pendingDate = date;
            return;
        }
        // For example, density 2 and a timeScale of 60 give 1/30 px per second, so 3 h after
        // firstDayStart is 10800 ÷ 30 = 360 px.
        int x = Math.round((date.getTime() - firstDayStart.getTime()) / 1000f * pxPerSecond());
        if (animated) smoothScrollTo(x, 0);
        else scrollTo(x, 0);
    }

    public void requestFragments() {
        requestFragments(days.size());
    }

    /** Asks the data source for the fragments of the last {@code lastDays} days. */
    public void requestFragments(int lastDays) {
        if (dataSource == null) return;
        // Counts back from the end of the oldest-first list. With 7 days and lastDays 2, it
        // requests indices 5 and 6, yesterday and today; a lastDays above the count requests every
        // day.
        for (int i = Math.max(0, days.size() - lastDays); i < days.size(); i++) {
            final TimelineDayView day = days.get(i);
            // day is captured per iteration, so each completion fills its own day view whatever
            // order the replies arrive in.
            dataSource.timelineScrollView(this, day.getDate(), new CompleteHandler<Date, List<TimelineFragmentInterface>>() {
                @Override
                public void completed(Date date, List<TimelineFragmentInterface> fragments) {
                    day.setFragments(fragments);
                }
            });
        }
    }

    /** Puts a preview tile (one hour or one minute) around the current time and asks for its image. */
    public void buildPreviews() {
        if (dataSource == null || days.isEmpty()) return;
        TileInterval interval = mode == MINUTE_MODE ? TileInterval.ONE_HOUR : TileInterval.ONE_MIN;
        // tileMs is 3,600,000 in minute mode and 60,000 otherwise. Integer division floors epoch
        // milliseconds to a multiple of it, e.g. 125,000 becomes 120,000 with 60,000.
        long tileMs = (mode == MINUTE_MODE ? 60L * 60 : 60L) * 1000;
        Date tileDate = new Date(getCurrentTime().getTime() / tileMs * tileMs);
        // A tile already placed for this start is not added or requested again.
        for (TimelinePreviewImageView preview : previews) {
            if (tileDate.equals(preview.getDate())) return;
        }
        // Every tile takes its height and top from the first day's style.
        Rect rect = days.get(0).style.getTimelineDayStyleInPx(getResources()).preview;
        TimelinePreviewImageView preview = new TimelinePreviewImageView(getContext());
        preview.setDate(tileDate);
        // The width is the tile's duration in pixels. The left margin adds the half-width padding
        // to the time offset, matching the days row.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(tileMs / 1000f * pxPerSecond()), rect.height());
        params.leftMargin = getWidth() / 2 + Math.round((tileDate.getTime() - firstDayStart.getTime()) / 1000f * pxPerSecond());
        params.topMargin = rect.top;
        content.addView(preview, params);
        previews.add(preview);
        // Asks the data source for the tile's image by its start date.
        dataSource.timelineScrollView(this, tileDate);
    }

    public void resetPreviews() {
        for (TimelinePreviewImageView preview : previews) content.removeView(preview);
        previews.clear();
    }

    /** From now on scrolling selects the range between the time shown now and the new position. */
    public void showRangeSelector() {
        // The range is anchored at the time shown when the selector opens; later scrolls move only
        // the other end.
        rangeStart = getCurrentTime();
        rangeView = new View(getContext());
        rangeView.setBackgroundColor(Color.argb(64, 0, 120, 255));
        // Starts at zero width; updateRange places and sizes it straight away.
        content.addView(rangeView, new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT));
        updateRange();
        if (rangeSelectorListener != null) rangeSelectorListener.startRangeSelector();
    }

    public void deleteRangeSelector() {
        // Returns early when no selector is shown, so endRangeSelector fires once per selector.
        if (rangeStart == null) return;
        content.removeView(rangeView);
        rangeView = null;
        rangeStart = null;
        if (rangeSelectorListener != null) rangeSelectorListener.endRangeSelector();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event but its result is ignored, so a tap seeks and still
        // reaches the normal scroll handling.
        tapDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll stretches the overlay and reports the new range.
        if (rangeStart != null) updateRange();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half-width padding at both ends lets the first and last instants reach the centre; width
        // 400 pads 200 on each side.
        daysRow.setPadding(w / 2, 0, w / 2, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // pendingDate is cleared so that getCurrentTime reads scrollX from now on.
        if (pendingDate != null && getWidth() > 0) {
            Date date = pendingDate;
            pendingDate = null;
            scroll(date, false);
        }
    }

    private void updateRange() {
        Date current = getCurrentTime();
        // Orders the two ends, so scrolling either way from the anchor gives a positive width.
        Date start = rangeStart.before(current) ? rangeStart : current;
        Date end = rangeStart.before(current) ? current : rangeStart;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rangeView.getLayoutParams();
        params.leftMargin = getWidth() / 2 + Math.round((start.getTime() - firstDayStart.getTime()) / 1000f * pxPerSecond());
        // Kept at least 1 px, so the overlay is visible even at the anchor. For example, 30 s at
        // 1/30 px per second is 1 px.
        params.width = Math.max(1, Math.round((end.getTime() - start.getTime()) / 1000f * pxPerSecond()));
        rangeView.setLayoutParams(params);
        if (rangeSelectorListener != null) rangeSelectorListener.rangeSelected(start, end);
    }

    private void buildDays() {
        daysRow.removeAllViews();
        days.clear();
        Date today = DateUtils.getStartOfDay(new Date());
        // For example, with 3 days it is today minus 2 days, so the row holds the day before
        // yesterday, yesterday and today.
        firstDayStart = DateUtils.addTimeInterval(today, Calendar.DATE, -(availableDays - 1));
        for (int i = 0; i < availableDays; i++) {
            TimelineDayView day = mode == MINUTE_MODE ? new TimelineDayMinuteView(getContext()) : new TimelineDaySecondView(getContext());
            // Each day gets its own Calendar from Calendar.getInstance(), in the default zone and
            // locale.
            day.init(DateUtils.addTimeInterval(firstDayStart, Calendar.DATE, i), Calendar.getInstance());
            daysRow.addView(day);
            days.add(day);
        }
    }

    private Date dateAtX(float x) {
        // Reverses scroll's formula: x ÷ pxPerSecond gives seconds, and × 1000 gives milliseconds
        // after firstDayStart. It is done in double to keep precision over long offsets.
        return new Date(firstDayStart.getTime() + Math.round((double) x / pxPerSecond() * 1000));
    }

    private float pxPerSecond() {
        float timeScale = mode == MINUTE_MODE ? TimeScale.MINUTES.getValue() : TimeScale.SECONDS.getValue();
        // Density turns dp into px, so the strip shows the same dp per second on every screen. A
        // larger timeScale means fewer pixels per second.
        return getResources().getDisplayMetrics().density / timeScale;
    }

    /**
     * The first method fetches one day's fragments and answers through the handler. The second
     * asks for a preview image at a tile start. scrollToDate reports a tap seek.
     */
    public interface TimelineScrollViewDataSource {
        void timelineScrollView(TimelineScrollView view, Date date, CompleteHandler<Date, List<TimelineFragmentInterface>> completion);

        void timelineScrollView(TimelineScrollView scrollView, Date date);

        void scrollToDate(Date date);
    }

    /**
     * startRangeSelector and endRangeSelector bracket the selector. rangeSelected fires when it
     * opens and on each scroll, always with start not after end.
     */
    public interface RangeSelectorListener {
        void startRangeSelector();

        void rangeSelected(Date startDate, Date endDate);

        void endRangeSelector();
    }
}
