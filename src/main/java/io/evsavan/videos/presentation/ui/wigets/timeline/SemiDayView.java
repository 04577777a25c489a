/*
 * Custom ViewGroup that paints one half of a day on the timeline: recorded and motion fragments,
 * top and bottom rules, ticks and time labels, with the AM half also holding a date TextView and a
 * left border. The owning TimelineDayView, given to the type-taking constructor, supplies label
 * text through timeString. init must run before measuring or drawing, since it sets the width,
 * pixel style and paint. buildFragments only takes effect after dispatchDraw has stored a canvas.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.evsavan.videos.R;
import io.evsavan.videos.data.api.cameras.model.ArchiveFragmentType;
import io.evsavan.videos.presentation.ui.wigets.timeline.models.TimelineFragmentInterface;
import io.evsavan.videos.presentation.utils.DateUtils;
import io.evsavan.videos.presentation.utils.MetricUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class SemiDayView extends ViewGroup {

    private SemiDayType type = SemiDayType.AM;

    private int itemWidth;

    private int ONE_DAY = 24 * 60 * 60;
    private int SEMI_DAY = ONE_DAY / 2;

    private boolean isEnabled = true;

    private TextView dateTextView;
    private Date date;
    private Date startOfDate;

    private TimelineDayStyle style;

    private SimpleDateFormat sdf;

    private Context context;

    private List<TimelineFragmentInterface> fragments = new ArrayList<>();

    private boolean fragmentsLoaded;

    private Canvas canvas;

    private Paint paint;
    private int timeLabelTextSize;

    private RectF rectF;

    private PointF origin;
    private Size size;

    private int lightGrayColor;
    private int middleColor;

    private int fragmentBackgroundColor;

    private int motionsBackgroundColor;

    private float timeScale;

    private Date now;
    private TimelineDayView day;
    private String label;
    private int offset;

    public SemiDayView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Width comes from itemWidth, which stays 0 until init runs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == SemiDayType.AM) {
            measureChild(dateTextView, itemWidth, heightMeasureSpec);
        }
        setMeasuredDimension(itemWidth, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (type == SemiDayType.AM) {
            dateTextView.layout(style.date.left, style.date.top, style.date.left + dateTextView.getMeasuredWidth(), style.date.top + dateTextView.getMeasuredHeight());
        }
    }

    public SemiDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public SemiDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public SemiDayView(Context context, SemiDayType type, TimelineDayView day) {
        super(context);
        this.type = type;
        this.day = day;
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        setClipChildren(false);

    }

    public void init(Date date, TimelineDayStyle style, float timeScale) {
        this.date = date;
        this.style = style.getTimelineDayStyleInPx(getResources());
        this.timeScale = timeScale;
        // Width in timeline units is seconds per day divided by timeScale; dpToPx converts it and
        // the integer halving gives one half. Example with dpToPx at density 1: timeScale 60 gives
        // 1440, then 720 px; timeScale 1 gives 86400, then 43200 px.
        itemWidth = Math.round(ONE_DAY / timeScale);
        // each view covers half a day
        itemWidth = MetricUtils.dpToPx(itemWidth, context) / 2;

        lightGrayColor = ContextCompat.getColor(context, R.color.timeline_lightGrayColor);
        middleColor = ContextCompat.getColor(context, R.color.timeline_roundColor);

        fragmentBackgroundColor = ContextCompat.getColor(context, R.color.timeline_fragmentColor);
        motionsBackgroundColor = ContextCompat.getColor(context, R.color.timeline_motionsColor);

        paint = new Paint();
        paint.setAntiAlias(true);

        rectF = new RectF();
        origin = new PointF();

        sdf = new SimpleDateFormat("EEE, MMM dd",  Locale.getDefault());

        timeLabelTextSize = MetricUtils.dpToPx(12, context);

        // Only the AM half builds the date label, so dateTextView stays null for PM; date-label
        // steps check the type or null first.
        if (type == SemiDayType.AM) {
            buildDateText();
            offset = 0;
        } else {
            offset = MetricUtils.dpToPx(60, context);
        }
    }

    private void buildDateText() {
        dateTextView = new TextView(getContext());
        dateTextView.setTextSize(13);
        setTextToTextLayer();
        addView(dateTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }


    private void setTextToTextLayer() {
        if (dateTextView != null) {
            dateTextView.setText(sdf.format(date));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Stored so buildFragments can tell that a draw has happened.
        this.canvas = canvas;

        int shift = 0;
        if (fragmentsLoaded) {
            Timber.d("Loaded fragment");
            long min, max;

            // Fragment positions are counted from midnight, so the PM half shifts them left by one
            // half width to land inside this view.
            if (type == SemiDayType.AM) {
                shift = 0;
            } else {
                shift = itemWidth;
            }

            for (TimelineFragmentInterface fragment : fragments) {
                // The loop stops at the first fragment without a time; any after it are skipped.
                if (fragment.getTime() == null) {
                    break;
                }

                startOfDate = DateUtils.getStartOfDay(fragment.getTime());
                // Seconds since the start of the fragment's own day, divided by timeScale,
                // rounded, then taken as dp. Example, timeScale 60 at density 1: 600 s at 13:00
                // gives min 46800, max 47400, fStart 780, fEnd 790; PM's shift of 720 draws it
                // from 60 to 70 px.
                min = (fragment.getTime().getTime() - startOfDate.getTime()) / 1000;
                max = min + fragment.getDuration();

                int fStart = Math.round(min / timeScale);
                int fEnd = Math.round(max / timeScale);

                // A fragment shorter than one unit still gets a width of 1, so it stays visible.
                int fragmentWidth = Math.max(1, (fEnd - fStart));

                // Only RECORDING fragments use the fragment color; every other type uses the
                // motions color.
                if (fragment.getType() == ArchiveFragmentType.RECORDING) {
                    paint.setColor(fragmentBackgroundColor);
                } else {
                    paint.setColor(motionsBackgroundColor);
                }

                canvas.drawRect(MetricUtils.dpToPx(fStart, context) - shift,
                        style.fragment.top,
                        MetricUtils.dpToPx(fStart + fragmentWidth, context) - shift,
                        style.fragment.bottom, paint);
            }
        }

        paint.setColor(lightGrayColor);
        // Both rules run from their style left edge to itemWidth; the style right edge is not
        // used.
        canvas.drawRect(
                style.topLine.left,
                style.topLine.top,
                itemWidth,
                style.topLine.bottom, paint);

        canvas.drawRect(
                style.bottomLine.left,
                style.bottomLine.top,
                itemWidth,
                style.bottomLine.bottom, paint);

        // Tick count is itemWidth over 10, with ticks 10 dp apart; every third uses roundItem,
        // every sixth also gets middleColor, the rest use middleItem in light gray. With timeScale
        // 60 a step is ten minutes, so roundItem marks half hours and middleColor full hours.
        int itemCount = itemWidth / 10;

        for (int i = 0; i < itemCount; i++) {
            boolean isMiddleDivider = i % 3 == 0;

            origin.set(i * MetricUtils.dpToPx(10.0F, context), (isMiddleDivider ? style.roundItem : style.middleItem).top);
            size = new Size((isMiddleDivider ? style.roundItem : style.middleItem).width(), (isMiddleDivider ? style.roundItem : style.middleItem).height());

            int color;
            if (isMiddleDivider && i % 6 == 0 ) {
                color = middleColor;
            }
            else {
                color = lightGrayColor;
            }
            paint.setColor(color);
            canvas.drawRect(origin.x, origin.y, origin.x + size.getWidth(), origin.y + size.getHeight(), paint);
        }

        if (type == SemiDayType.AM) {
            paint.setColor(lightGrayColor);
            canvas.drawRect(
                    style.leftLine.left,
                    style.leftLine.top,
                    style.leftLine.right,
                    style.leftLine.bottom, paint);
        }

        paint.setTextSize(timeLabelTextSize);
        paint.setColor(ContextCompat.getColor(context, R.color.timeline_timeLabels_color));
        paint.setTextAlign(Paint.Align.CENTER);

        if (type == SemiDayType.AM) {
            offset = MetricUtils.pxToDp(itemWidth, context) / 60;
        }

        // A label every 60 dp, indexed from 0 for AM and from count for PM, with the last slot
        // using the fixed end label. Example, timeScale 60 at density 1: count is 12, so AM reads
        // 00:00 to 11:00 then 12:00, and PM 12:00 to 23:00 then 00:00.
        int count = MetricUtils.pxToDp(itemWidth, context) / 60;
        label = type == SemiDayType.AM ? "12:00" : "00:00";
        for (int index = 0; index <= count; index++) {
            canvas.drawText(index == count ? label : day.timeString((type == SemiDayType.AM ? 0 : count) + index), index * MetricUtils.dpToPx(60.0F, context), style.timeText.top + timeLabelTextSize, paint);
        }

        // Second pass draws the child views again, so the date label ends up above the shapes
        // painted in between.
        super.dispatchDraw(canvas);
    }

    public void setDate(Date date) {
        this.date = date;
        setTextToTextLayer();
    }

    public void setEnabledView(boolean enabledView) {
        this.isEnabled = enabledView;
    }

    /**
     * Calls before the first draw are dropped. The list is kept by reference; postInvalidate
     * schedules the redraw and may be called off the UI thread.
     */
    public void buildFragments(List<TimelineFragmentInterface> fragments) {
        if (canvas != null) {
            Timber.d("buildFragments");
            fragmentsLoaded = true;
            this.fragments = fragments;
            postInvalidate();
        }
    }

    private Date getMinAvailableTime(Date now) {
        return DateUtils.addTimeInterval(now, Calendar.DATE, -ONE_DAY * day.availableDays);
    }

    /**
     * True when minAvailable lies inside this view's day, or when the whole day starts before
     * minAvailable.
     */
    private boolean isPastDisabled(Date minAvailable) {
        return (minAvailable.after(date) && minAvailable.before(getNextDay())) || date.before(minAvailable) ;
    }

    /**
     * True when now lies inside this view's day, or when the day starts after now.
     */
    private boolean isFutureDisabled(Date now) {
        return (now.after(date) && now.before(getNextDay())) || date.after(now);
    }

    private Date getNextDay() {
        return DateUtils.addTimeInterval(date, Calendar.DATE, 1);
    }


    private Date getMinimalDateFragment() {
        if (!fragments.isEmpty()) {
            return fragments.get(0).getTime();
        }
        return null;
    }

    public enum SemiDayType {
        AM,
        PM
    }
}
