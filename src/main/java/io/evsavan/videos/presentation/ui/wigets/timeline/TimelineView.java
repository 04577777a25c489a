/*
 * A custom ViewGroup that stacks a bold HH:mm:ss label, an export toggle button, a coarse
 * minute-mode scroll strip above a fine second-mode strip, and a thin vertical centre marker.
 * Dragging either strip scrolls the other one too, updates the label and reports the time to the
 * callback, and two boolean flags stop the mirrored scroll from echoing back. While nobody drags,
 * a Handler-driven one-second tick (the view is its own Runnable) advances both strips; a drag
 * start stops it and a scroll end restarts it. Fragment requests from both strips are merged per
 * date, so the data source is asked once per date and every strip waiting on that date is answered
 * from one result. Range selection on the second strip, started by the export button, freezes
 * label updates and the tick.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.ui.wigets.timeline.export.ActivateExportButtonView;
import io.evsavan.videos.presentation.ui.wigets.timeline.listeners.CompleteHandler;
import io.evsavan.videos.presentation.ui.wigets.timeline.models.ArchiveFragment;
import io.evsavan.videos.presentation.ui.wigets.timeline.models.TimelineFragmentInterface;
import io.evsavan.videos.presentation.ui.wigets.timeline.models.TimelineFragmentQueueItem;
import io.evsavan.videos.presentation.utils.DateTimeTransformUtil;
import io.evsavan.videos.presentation.utils.DateUtils;
import io.evsavan.videos.presentation.utils.MetricUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimelineView extends ViewGroup implements Runnable, TimelineScrollView.TimelineScrollViewDataSource, TimelineScrollView.RangeSelectorListener {

    /**
     * Threshold in seconds (one hour) for the minute strip's huge-jump check. A drag from 10:00 to
     * 11:30 is 5400 s, which is above 3600, so timelineViewHugeJumpDetected fires.
     */
    private int hugeJumpFactor = 60 * 60;

    /**
     * Runs both the deferred start and the repeating one-second tick; it is created with no Looper
     * argument, so it binds to the constructing thread's Looper.
     */
    private final Handler handler = new Handler();
    /**
     * Time last applied by setCurrentTime or the tick; both strips are initialised with it when
     * they are built.
     */
    private Date date = new Date();
    /**
     * Day last sent through changeDate; only a different calendar day triggers another call.
     */
    private Date lastShowedDate = new Date();
    /**
     * Minute-strip position captured at drag start, compared with the position at scroll end.
     */
    private Date hugeJumpDetectionDate;

    private int paddingVertical;
    private int centralLineWidth;
    private int centralLineColor;

    /**
     * Mark which strip is driving the scroll: each is set in its strip's onScrollChanged and
     * cleared on scroll end, on each tick and on layout, so the follower strip's listener ignores
     * scrolls caused by mirroring.
     */
    private boolean isMinuteScrollActive;
    private boolean isSecondScrollActive;

    /**
     * Set by setCurrentTime and cleared by user scrolls and the tick; while set,
     * setNewDateToListeners sends no day change.
     */
    private boolean manualDateSetted;
    private boolean isRangeSelection;

    private Context context;
    private TimelineScrollView secondScroll;
    private TimelineScrollView minuteScroll;
    private TextView datetimeLabel;
    private View centralLine;
    private ActivateExportButtonView activateExportButtonView;

    private SimpleDateFormat sdfLabel = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    private boolean initialized;
    /**
     * Number of days back the strips may go; 0 disables the export button and skips the limit
     * check in onLayout.
     */
    private int maximalDays = 30;

    private TimelineViewDataSource dataSource;
    /**
     * Pending fragment requests, one item per distinct date, each holding the completions of the
     * strips waiting on it.
     */
    private List<TimelineFragmentQueueItem> fragmentsQueue = new ArrayList<>();
    private TimelineViewCallback timelineViewCallback;

    public TimelineView(Context context) {
        super(context);
        initialize(context);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Children are added in this order, so the centre line, added last, is drawn over the strips.
     * The first scroll to date runs from a handler message 10 ms later rather than directly from
     * the constructor.
     */
    public void initialize(Context context) {
        this.context = context;

        centralLineColor = ContextCompat.getColor(context, R.color.timeline_centralLineColor);
        centralLineWidth = MetricUtils.dpToPx(1, context);

        paddingVertical = MetricUtils.dpToPx(20, context);

        addDatetimeLabel();
        addActivateExportButtonView();
        addTimeLines();
        addCentralLineView();
        // Lets children draw beyond their own bounds.
        setClipChildren(false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                start();
            }
        }, 10);
    }

    /**
     * Cancels any pending tick so the handler stops reposting once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    private void addCentralLineView() {
        centralLine = new View(context);
        centralLine.setBackgroundColor(centralLineColor);
        addView(centralLine);
    }

    private void addDatetimeLabel() {
        datetimeLabel = new TextView(context);
        datetimeLabel.setId(R.id.timeline_datetime_label);
        datetimeLabel.setTextSize(15f);
        datetimeLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        datetimeLabel.setTypeface(null, Typeface.BOLD);
        addView(datetimeLabel);

        setDateLabel(date);
    }

    /**
     * Cancel removes the range selector and resumes the tick; download stops the tick before
     * showing the selector, so the strips stay still while a range is picked.
     */
    private void addActivateExportButtonView() {
        activateExportButtonView = new ActivateExportButtonView(context);
        activateExportButtonView.setListener(new ActivateExportButtonView.ActivateExportButtonClickListener() {
            @Override
            public void onCancelClicked() {
                hideRangeSelector();
                restartTimer();
            }

            @Override
            public void onDownloadClicked() {
                stopTimer();
                showRangeSelector();
            }
        });
        addView(activateExportButtonView, new LayoutParams(MetricUtils.dpToPx(60, context), LayoutParams.WRAP_CONTENT));
    }

    private void addTimeLines() {
        addMinuteTimeline();
        addSecondTimeline();
    }

    /**
     * Coarse strip; its listener keeps the second strip in step and also runs the huge-jump check.
     */
    private void addMinuteTimeline() {
        minuteScroll = new TimelineScrollView(getContext(), TimelineScrollView.MINUTE_MODE);
        minuteScroll.init(date, this);
        minuteScroll.setOnScrollListener(new ObservableHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The second strip is driving, and this scroll came from its call to
                // minuteScroll.scroll, so it must not be mirrored back.
                if (isSecondScrollActive) {
                    return;
                }

                Date date = minuteScroll.getCurrentTime();
                // The limit check reads the second strip's time; when it is out of range it snaps
                // both strips through setCurrentTime and returns false, so nothing is propagated.
                if(!checkScrollLimits()) return;

                isMinuteScrollActive = true;
                manualDateSetted = false;

                // Mirror to the fine strip, passing false where setCurrentTime passes true.
                secondScroll.scroll(date, false);
                // During range selection the label shows the range, so neither it nor the day
                // change is touched.
                if (!isRangeSelection && checkScrollLimits()) {
                    setDateLabel(date);
                    setNewDateToListeners(date);
                }
                // Reports the fine strip's time, which is the more precise of the two.
                if (timelineViewCallback != null) {
                    timelineViewCallback.timelineView(secondScroll.getCurrentTime());
                }
            }

            @Override
            public void onEndScroll(ObservableHorizontalScrollView scrollView) {
                isMinuteScrollActive = false;

                // Example: drag started at 08:00 and ended at 10:15 gives 8100 s, which is more
                // than 3600, so the callback is told of a huge jump.
                if (hugeJumpDetectionDate != null && timelineViewCallback != null
                        && Math.abs(DateTimeTransformUtil.getDateSecondsInterval(hugeJumpDetectionDate, minuteScroll.getCurrentTime())) > hugeJumpFactor) {
                    timelineViewCallback.timelineViewHugeJumpDetected();
                }

                // While a range is being selected the tick stays stopped and no end-scroll is
                // reported.
                if (!isRangeSelection) {
                    restartTimer();
                    if (timelineViewCallback != null) {
                        timelineViewCallback.timelineViewEndScroll(secondScroll.getCurrentTime());
                    }
                }
            }

            @Override
            public void onStartDragging(ObservableHorizontalScrollView scrollView) {
                // A new drag during a fling: stopDecelerating halts both strips at their current
                // offsets before the tick is stopped.
                if (isSecondScrollActive || isMinuteScrollActive) {
                    stopDecelerating();
                }

                stopTimer();

                hugeJumpDetectionDate = minuteScroll.getCurrentTime();

                if (timelineViewCallback != null) {
                    timelineViewCallback.timelineMinuteStartScroll();
                }
            }
        });
        addView(minuteScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Fine strip; its listener mirrors to the minute strip and it alone carries the range
     * selector.
     */
    private void addSecondTimeline() {
        secondScroll = new TimelineScrollView(getContext(), TimelineScrollView.SECOND_MODE);
        secondScroll.init(date, this);
        secondScroll.setOnScrollListener(new ObservableHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (isMinuteScrollActive) {
                    return;
                }

                Date date = secondScroll.getCurrentTime();
                if(!checkScrollLimits()) return;

                isSecondScrollActive = true;
                manualDateSetted = false;

                minuteScroll.scroll(date, false);
                if (!isRangeSelection && checkScrollLimits()) {
                    setDateLabel(date);
                    setNewDateToListeners(date);
                }
                if (timelineViewCallback != null) {
                    timelineViewCallback.timelineView(secondScroll.getCurrentTime());
                }
            }

            @Override
            public void onEndScroll(ObservableHorizontalScrollView scrollView) {
                isSecondScrollActive = false;
                if (!isRangeSelection) {
                    restartTimer();
                    if (timelineViewCallback != null) {
                        timelineViewCallback.timelineViewEndScroll(secondScroll.getCurrentTime());
                    }
                }
            }

            @Override
            public void onStartDragging(ObservableHorizontalScrollView scrollView) {
                if (isSecondScrollActive || isMinuteScrollActive) {
                    stopDecelerating();
                }

                stopTimer();

                if (timelineViewCallback != null) {
                    timelineViewCallback.timelineSecondsStartScroll();
                }
            }
        });
        secondScroll.setRangeSelectorListener(this);
        addView(secondScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Calls smoothScrollTo with each strip's current x, which replaces any running fling with a
     * zero-distance scroll and so stops it.
     */
    private void stopDecelerating() {
        secondScroll.smoothScrollTo(secondScroll.getScrollX(), 0);
        minuteScroll.smoothScrollTo(minuteScroll.getScrollX(), 0);
    }

    /**
     * Both strips and the label jump to the given time. The tick stays stopped until restartTimer
     * is called, for example by a later scroll end or the cancel button.
     */
    public void setCurrentTime(Date date) {
        this.date = date;
        manualDateSetted = true;
        stopTimer();

        secondScroll.scroll(this.date, true);
        minuteScroll.scroll(this.date, true);

        setDateLabel(date);
    }

    /**
     * The fine strip is the single source of the current time.
     */
    public Date getCurrentTime() {
        return secondScroll.getCurrentTime();
    }

    /**
     * Calendar.add handles rollover: with field Calendar.MINUTE and value -5 at 00:02:00, the
     * result is 23:57:00 of the previous day.
     */
    public void goTo(int field, int value) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(secondScroll.getCurrentTime());
        calendar.add(field, value);
        setCurrentTime(calendar.getTime());
    }

    /**
     * Height is label + padding/2 + minute strip + padding + second strip. With 20 dp padding that
     * gives gaps of 10 dp and 20 dp; the button and centre line add nothing.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        measureChild(datetimeLabel, measuredWidth, heightMeasureSpec);
        measureChild(activateExportButtonView, measuredWidth, heightMeasureSpec);
        measureChild(minuteScroll, measuredWidth, heightMeasureSpec);
        measureChild(secondScroll, measuredWidth, heightMeasureSpec);
        measureChild(centralLine, centralLineWidth, heightMeasureSpec);

        int measuredHeight = 0 + datetimeLabel.getMeasuredHeight();
        measuredHeight += paddingVertical / 2 + minuteScroll.getMeasuredHeight() + paddingVertical + secondScroll.getMeasuredHeight();

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Matches onMeasure: the button sits top-right with a 10 dp margin, the label is centred on
     * top, and the strips fill the width below it with the same gaps.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int center = width / 2;

        activateExportButtonView.layout(
                width - activateExportButtonView.getMeasuredWidth() - MetricUtils.dpToPx(10, context),
                0,
                width - MetricUtils.dpToPx(10, context),
                activateExportButtonView.getMeasuredHeight()
        );

        datetimeLabel.layout(
                center - datetimeLabel.getMeasuredWidth() / 2,
                0,
                center + datetimeLabel.getMeasuredWidth() / 2,
                datetimeLabel.getMeasuredHeight()
        );

        int measuredHeight = datetimeLabel.getMeasuredHeight();

        measuredHeight += paddingVertical / 2;
        minuteScroll.layout(0, measuredHeight, width, measuredHeight + minuteScroll.getMeasuredHeight());

        measuredHeight += minuteScroll.getMeasuredHeight() + paddingVertical;
        secondScroll.layout(0, measuredHeight, width, measuredHeight + secondScroll.getMeasuredHeight());

        int minuteScrollHeight = minuteScroll.getMeasuredHeight();

        // The line is centred: for a width of 1080 and a line width of 3, cl = round(538.5) = 539
        // and cr = 542. It runs from 15 dp below the minute strip's top to 15 dp above the bottom.
        int cl = Math.round(center - centralLineWidth / 2f);
        int ct = Math.round(datetimeLabel.getMeasuredHeight() + paddingVertical / 2f) + MetricUtils.dpToPx(15, context);
        int cr = cl + centralLineWidth;
        int cb = getHeight() - MetricUtils.dpToPx(15, context);

        centralLine.layout(cl, ct, cr, cb);

        // Snaps a strip that was set outside the allowed window before layout.
        if (maximalDays > 0) {
            checkScrollLimits();
        }

        // A layout pass resets the driving flags so the next scroll from either strip is accepted.
        isMinuteScrollActive = false;
        isSecondScrollActive = false;

        initialized = true;
    }

    /**
     * The allowed window is from maximalDays days before now up to now, and never earlier than the
     * fine strip's start time. The checks run in that order: future, too old, before strip start.
     * Any violation snaps via setCurrentTime, which also stops the tick. Example: at 12:00:00 a
     * strip showing 12:00:30 is set back to now and false is returned.
     */
    private boolean checkScrollLimits() {
        Date currentDatetime =  new Date();
        Date limitMinDate = DateUtils.addTimeInterval(currentDatetime, Calendar.DATE, - maximalDays);
        DateUtils.addTimeInterval(limitMinDate, Calendar.SECOND, 1);

        Date scrollDatetime = secondScroll.getCurrentTime();

        if (scrollDatetime.getTime() > currentDatetime.getTime()) {
            stopDecelerating();
            setCurrentTime(currentDatetime);
            return false;
        } else if (scrollDatetime.getTime() < limitMinDate.getTime()) {
            stopDecelerating();
            setCurrentTime(limitMinDate);
            return false;
        } else if (scrollDatetime.getTime() < secondScroll.getStartTimeDate().getTime()) {
            stopDecelerating();
            setCurrentTime(secondScroll.getStartTimeDate());
            return false;
        }
        return true;
    }

    /**
     * Pushes the limit into both strips; with 0 days export is disabled.
     */
    public void setMaximalDays(int maximalDays) {
        this.maximalDays = maximalDays;

        minuteScroll.setAvailableDays(maximalDays);
        secondScroll.setAvailableDays(maximalDays);

        activateExportButtonView.setEnabled(maximalDays > 0);
    }

    private void removeAllListeners() {
        minuteScroll.setOnScrollListener(null);
        secondScroll.setOnScrollListener(null);
    }

    /**
     * Removing first keeps at most one tick pending; the first tick fires one second later.
     */
    public void restartTimer() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, 1000);
    }

    public void stopTimer() {
        handler.removeCallbacks(this);
    }

    /**
     * Each tick reads the fine strip, not the date field, so it continues from wherever the user
     * left it, adds 1000 ms and moves both strips. It then clears the flags, including any driving
     * flag set while these scrolls ran, and reposts itself, repeating about once a second until
     * stopTimer.
     */
    @Override
    public void run() {
        Date newDate = secondScroll.getCurrentTime();
        newDate = new Date(newDate.getTime() + 1000);
        date = newDate;

        minuteScroll.scroll(date, false);
        secondScroll.scroll(date, false);

        setDateLabel(date);

        isMinuteScrollActive = false;
        isSecondScrollActive = false;
        manualDateSetted = false;

        handler.postDelayed(this, 1000);
    }

    private void setDateLabel(Date date) {
        datetimeLabel.setText(sdfLabel.format(date));
    }

    /**
     * Requests are de-duplicated by date. If a date is already pending, this strip's completion is
     * replaced or added to that item. Otherwise a new item is queued and the data source is asked
     * once.
     */
    @Override
    public void timelineScrollView(TimelineScrollView view, final Date date, final CompleteHandler<Date, List<TimelineFragmentInterface>> completion) {
        if (dataSource == null) return;

        if (getIndexOfQueueItemByDate(date) >= 0) {
            TimelineFragmentQueueItem item = fragmentsQueue.get(getIndexOfQueueItemByDate(date));

            TimelineFragmentQueueItem.CompletionItem completionItem = item.getCompletionItemByScrollView(view);
            if (completionItem != null) {
                completionItem.completion = completion;
            } else {
                item.add(view, completion);
            }
        } else {
            fragmentsQueue.add(new TimelineFragmentQueueItem(date, view, completion));
            dataSource.timelineViewFragments(this, date, new CompleteHandler<Date, List<ArchiveFragment>>() {
                @Override
                public void completed(final Date localDate, List<ArchiveFragment> items) {
                    // Looks the item up by the date the data source returns; if loadFragments
                    // cleared the queue in the meantime the index is -1 and the result is dropped.
                    int index = getIndexOfQueueItemByDate(localDate);
                    if (index == -1) return;

                    TimelineFragmentQueueItem item = fragmentsQueue.get(index);

                    List<TimelineFragmentQueueItem.CompletionItem> completions = item.getCompletions();
                    for (TimelineFragmentQueueItem.CompletionItem completionItem : completions) {
                        completionItem.completion.completed(localDate, items);
                    }
                    // Removed only after every waiting strip is answered, so a later request for
                    // the same date starts a new load.
                    fragmentsQueue.remove(index);
                }
            });
        }
    }

    /**
     * Linear search; Date.equals compares millisecond values, so dates 1 ms apart are separate
     * requests.
     */
    private int getIndexOfQueueItemByDate(Date findedDate) {
        for (int i = 0; i < fragmentsQueue.size(); i++) {
            TimelineFragmentQueueItem item = fragmentsQueue.get(i);
            if (findedDate.equals(item.getDate())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fires only on a calendar-day change. Example: 23:59:59 scrolled to 00:00:00 the next day
     * calls changeDate and stores the new day.
     */
    private void setNewDateToListeners(Date date) {
        if (timelineViewCallback == null || DateUtils.isSameDay(lastShowedDate, date) || manualDateSetted) return;
        timelineViewCallback.changeDate(date);
        lastShowedDate = date;
    }

    public void setDataSource(TimelineViewDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Clearing the queue drops the results of loads still in flight, then both strips request
     * again.
     */
    public void loadFragments() {
        fragmentsQueue.clear();

        minuteScroll.requestFragments();
        secondScroll.requestFragments();
    }

    /**
     * Only refreshes when the fine strip shows the current day.
     */
    public void requestFragmentsForTodayIfNeeded() {
        if (DateUtils.isToday(secondScroll.getCurrentTime())) {
            minuteScroll.requestFragments(1);
            secondScroll.requestFragments(1);
        }
    }

    public void setTimelineViewCallback(TimelineViewCallback timelineViewCallback) {
        this.timelineViewCallback = timelineViewCallback;
    }

    public void showRangeSelector() {
        secondScroll.showRangeSelector();
    }

    public void hideRangeSelector() {
        secondScroll.deleteRangeSelector();
    }

    /**
     * Setting the flag freezes label and day updates from scrolling; the button switches to
     * cancel.
     */
    @Override
    public void startRangeSelector() {
        isRangeSelection = true;
        if (timelineViewCallback != null) {
            timelineViewCallback.timelineViewStartRangeSelector();
        }
        activateExportButtonView.showCancel();
    }

    /**
     * The label shows both ends formatted as HH:mm:ss inside the date_range_label string.
     */
    @Override
    public void rangeSelected(Date startDate, Date endDate) {
        String format = getResources().getString(R.string.date_range_label,
                sdfLabel.format(startDate),
                sdfLabel.format(endDate));

        datetimeLabel.setText(format);

        if (timelineViewCallback != null) {
            timelineViewCallback.timelineViewRangeSelected(startDate, endDate);
        }
    }

    /**
     * Leaving range selection re-syncs both strips and the label to the fine strip's time through
     * setCurrentTime, which leaves the tick stopped.
     */
    @Override
    public void endRangeSelector() {
        isRangeSelection = false;
        if (timelineViewCallback != null) {
            timelineViewCallback.timelineViewEndRangeSelector();
        }
        activateExportButtonView.showDownloadButton();
        setCurrentTime(secondScroll.getCurrentTime());
    }

    /**
     * Scrolls both strips to the date field; also called by the deferred post from initialize.
     */
    public void start() {
        secondScroll.scroll(date, true);
        minuteScroll.scroll(date, true);
    }

    /**
     * A strip's jump to a date is reported as an end of scroll.
     */
    @Override
    public void scrollToDate(Date date) {
        if (timelineViewCallback != null) {
            timelineViewCallback.timelineViewEndScroll(date);
        }
    }

    /**
     * Preview tile size follows the strip: the minute strip asks for hour tiles, the second strip
     * for minute tiles.
     */
    @Override
    public void timelineScrollView(TimelineScrollView scrollView, Date date) {
        if (dataSource == null) return;

        if (scrollView.getMode() == TimelineScrollView.MINUTE_MODE) {
            dataSource.timelineViewPreviews(this, date, TileInterval.ONE_HOUR);
        } else {
            dataSource.timelineViewPreviews(this, date, TileInterval.ONE_MIN);
        }
    }

    /**
     * Forwards to both strips.
     */
    public void buildPreviews() {
        secondScroll.buildPreviews();
        minuteScroll.buildPreviews();
    }

    public void resetPreviews() {
        minuteScroll.resetPreviews();
        secondScroll.resetPreviews();
    }

    /**
     * Fragments are delivered through the completion, keyed by the request date; previews are
     * requested with no completion.
     */
    public interface TimelineViewDataSource {
        void timelineViewFragments(TimelineView timelineView, Date date, CompleteHandler<Date, List<ArchiveFragment>> completion);
        void timelineViewPreviews(TimelineView timelineView, Date date, TileInterval tileInterval);
    }

    /**
     * Receives scroll, huge-jump, range-selection and day-change events; the timeline always
     * reports times taken from the fine strip.
     */
    public interface TimelineViewCallback {

        void timelineSecondsStartScroll();
        void timelineMinuteStartScroll();

        void timelineViewStartScroll();
        void timelineViewEndScroll(Date date);
        void timelineViewHugeJumpDetected();

        void timelineView(Date date);
        void timelineViewStartRangeSelector();
        void timelineViewRangeSelected(Date startDate, Date endDate);
        void timelineViewEndRangeSelector();

        void changeDate(Date date);
    }
}
