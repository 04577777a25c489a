/*
 * Tracks the touch lifecycle and turns it into three callbacks. Every onScrollChanged is
 * forwarded. The first ACTION_MOVE of a gesture reports the start of a drag. After lift or cancel,
 * a runnable polls scrollX every 100 ms until two samples match, then reports the end. A new
 * ACTION_DOWN cancels the polling.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports scroll changes, the start of a drag and the end of a scroll the
 * user made (after the finger is lifted and any fling has settled). Scrolls made from code report
 * changes only.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    /**
     * Polling interval: the end is reported no sooner than 100 ms after lift, and later while a
     * fling keeps moving.
     */
    private static final long SCROLL_END_CHECK_MS = 100;

    private OnScrollListener onScrollListener;
    private boolean isTouching;
    private boolean isDragging;
    private int lastCheckedScrollX;

    private final Runnable scrollEndCheck = new Runnable() {
        @Override
        public void run() {
            // A new touch has begun; its own lift will post a fresh check.
            if (isTouching) return;
            // Still moving, e.g. during a fling: remember this position and sample again. The end
            // fires on the first poll that sees no change.
            if (getScrollX() != lastCheckedScrollX) {
                lastCheckedScrollX = getScrollX();
                postDelayed(this, SCROLL_END_CHECK_MS);
                return;
            }
            if (onScrollListener != null) onScrollListener.onEndScroll(ObservableHorizontalScrollView.this);
        }
    };

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                removeCallbacks(scrollEndCheck);
                break;
            // isDragging makes onStartDragging fire once per gesture, not on every move, until
            // lift or cancel resets it.
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    isDragging = true;
                    if (onScrollListener != null) onScrollListener.onStartDragging(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                isDragging = false;
                // Baseline for the first poll. If a fling moves the view within 100 ms, that poll
                // sees a difference and keeps waiting.
                lastCheckedScrollX = getScrollX();
                postDelayed(scrollEndCheck, SCROLL_END_CHECK_MS);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) onScrollListener.onScrollChanged(this, l, t, oldl, oldt);
    }

    public interface OnScrollListener {
        void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);

        void onEndScroll(ObservableHorizontalScrollView scrollView);

        void onStartDragging(ObservableHorizontalScrollView scrollView);
    }
}
