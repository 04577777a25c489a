/*
 * Shows one day of a timeline as two half-day child views, AM on the left and PM on the right, and
 * answers lookups against the day's archive fragments. style and timeScale must be assigned before
 * init, because init derives the pixel width from timeScale and measuring reads style.height. init
 * creates both halves, so it must run before measuring, layout, setDate, setFragments or
 * setEnabledView. Fragment lists are handed to both halves and also kept here for the next,
 * previous and containing-fragment lookups.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import io.evsavan.videos.data.api.cameras.model.ArchiveFragmentType;
import io.evsavan.videos.presentation.ui.wigets.timeline.models.ArchiveFragmentsHelper;
import io.evsavan.videos.presentation.ui.wigets.timeline.models.TimelineFragmentInterface;
import io.evsavan.videos.presentation.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class TimelineDayView extends ViewGroup {

    private int ONE_DAY_SECONDS = 60 * 60 * 24;

    protected TimelineDayStyle style;
    protected float timeScale;

    private int itemWidth;
    int semiDayWidth;

    protected int availableDays = 0;

    private Date date;

    private SemiDayView am;
    private SemiDayView pm;

    private List<TimelineFragmentInterface> fragments;

    protected boolean isRangeSelectorAvailable;

    private Date startFragmentDate;

    public TimelineDayView(Context context) {
        super(context);
        initialize(context);
    }

    public TimelineDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TimelineDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
    }

    public void init(Date date, Calendar calendar) {
        this.date = date;

        // One day in seconds divided by seconds per dp gives the width in dp, converted to px
        // next; e.g. timeScale 120 gives 720 dp, which is 1440 px at density 2, so each half gets
        // 720 px.
        itemWidth = Math.round(ONE_DAY_SECONDS / timeScale);
        itemWidth = dpToPx(itemWidth);
        semiDayWidth = itemWidth / 2;

        am = new SemiDayView(getContext(), SemiDayView.SemiDayType.AM, this);
        am.init(date, this.style, timeScale);
        addView(am);

        pm = new SemiDayView(getContext(), SemiDayView.SemiDayType.PM, this);
        pm.init(date, this.style, timeScale);
        addView(pm);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(am, semiDayWidth, heightMeasureSpec);
        measureChild(pm, semiDayWidth, heightMeasureSpec);

        // The view's own size ignores the incoming specs: it is always the full day width by the
        // style height.
        setMeasuredDimension(itemWidth, dpToPx(style.height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        am.layout(0, 0, semiDayWidth, dpToPx(style.height));
        // PM spans from the half width to the full width, so with an odd width such as 1441 px AM
        // gets 720 px and PM gets 721 px.
        pm.layout(semiDayWidth, 0, itemWidth, dpToPx(style.height));
    }

    protected String timeString(int time) {
        return "";
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
        this.am.setDate(date);
        this.pm.setDate(date);
    }

    /**
     * The halves get the list before the earliest fragment date is computed from it.
     */
    public void setFragments(List<TimelineFragmentInterface> fragments) {
        buildFragments(fragments);
        this.fragments = fragments;
        startFragmentDate = getMinimalFragmentDate();
    }

    private void buildFragments(List<TimelineFragmentInterface> fragments) {
        this.am.buildFragments(fragments);
        this.pm.buildFragments(fragments);
        this.fragments = fragments;
    }

    public void setEnabledView(boolean enabled) {
        this.am.setEnabledView(enabled);
        this.pm.setEnabledView(enabled);
    }

    public void setAvailableDays(int availableDays) {
        this.availableDays = availableDays;
        // This clears both halves and the stored list, so lookups return null until setFragments
        // runs again, while startFragmentDate keeps its old value.
        buildFragments(new ArrayList<>());
    }

    public TimelineFragmentInterface getNearestNextFragment(ArchiveFragmentType type, Date currentTime) {
        if (fragments == null) {
            return null;
        }

        TimelineFragmentInterface result = null;

        // Returns the first matching fragment in list order, so it is the nearest one only when
        // the list is sorted by time.
        for (TimelineFragmentInterface tfi : fragments) {
            if (tfi.getType() == type) {
                if (tfi.getTime().compareTo(currentTime) > 0) {
                    return tfi;
                }
            }
        }

        return result;
    }

    public TimelineFragmentInterface getNearestPreviousFragment(ArchiveFragmentType type, Date currentTime) {
        if (fragments == null) {
            return null;
        }

        TimelineFragmentInterface result = null;
        if (this.fragments.size() == 0) {
            return null;
        }
        // Keeps the last fragment of the type that starts before currentTime and stops at the
        // first one that does not; with starts 10:00, 10:05 and 10:10 and currentTime 10:07, it
        // returns 10:05.
        for (TimelineFragmentInterface tfi : fragments) {
            if (tfi.getType() == type) {
                if (tfi.getTime().compareTo(currentTime) < 0) {
                    result = tfi;
                } else break;
            }
        }

        return result;
    }

    public TimelineFragmentInterface getFragment(ArchiveFragmentType type, Date currentTime) {
        if (fragments == null) {
            return null;
        }

        TimelineFragmentInterface result = null;

        for (TimelineFragmentInterface tfi : fragments) {
            if (tfi.getType() == type) {
                Date d1 = tfi.getTime();
                Date d2 = DateUtils.addTimeInterval(tfi.getTime(), Calendar.SECOND, tfi.getDuration());

                // Both bounds are exclusive: a fragment at 10:00:00 lasting 60 s matches 10:00:30
                // but not 10:00:00 or 10:01:00.
                if (d1 != null && d2 != null && d1.before(currentTime) && d2.after(currentTime)) {
                    result = tfi;
                    break;
                }
            }
        }

        return result;
    }

    private Date getMinimalFragmentDate() {
        if (fragments == null)
            return null;
        if (fragments.size() == 0)
            return null;

        // Null and empty lists return null before the helper is asked for the earliest fragment
        // date.
        return ArchiveFragmentsHelper.INSTANCE.getFirstFragment(this.fragments);
    }

    public Date getStartFragmentDate() {
        return startFragmentDate;
    }
}
