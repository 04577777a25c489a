/*
 * Extends RecyclerView to report when the user starts and ends a drag, to optionally clamp
 * horizontal touch scrolling, and to record listener exceptions instead of crashing. Touch events
 * set and clear sentDown, which decides when the callback from attachOnScrollListener receives
 * true or false. The two scroll overrides apply the same horizontal limit, both to the view's own
 * scroll and to what nested parents see first.
 */
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.ViewCompat.TYPE_TOUCH
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.core.R

class TimelineRecyclerView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Set on the first MOVE of a gesture and cleared on UP or CANCEL, so the callback gets true
     * only once per gesture.
     */
    private var sentDown: Boolean = false

    private companion object {
        private const val MAX_SCROLL_VALUE = 16
    }

    private var optimizationsEnabled: Boolean = false
    /**
     * Holds a single listener; attaching a new one replaces the previous one.
     */
    private var userStartScrollCallback: ((Boolean) -> Unit)? = null
    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_UP) {
            sentDown = false
            userStartScrollCallback?.invoke(false)
        }
        if (e.action == MotionEvent.ACTION_CANCEL) {
            sentDown = false
            userStartScrollCallback?.invoke(false)
        }
        // Returning without calling super skips RecyclerView's own UP handling while a fling is
        // still settling.
        if (e.action == MotionEvent.ACTION_UP && scrollState == SCROLL_STATE_SETTLING)
            return true
        if (e.action == MotionEvent.ACTION_MOVE && !sentDown) {
            userStartScrollCallback?.invoke(true)
            sentDown = true
            // Feed a synthetic ACTION_DOWN so the drag starts from the current position

            val intercepted = MotionEvent.obtainNoHistory(e)
            intercepted.action = MotionEvent.ACTION_DOWN
            // Passing the copy through the intercept path lets super record the touch start before
            // the MOVE is handled.
            super.onInterceptTouchEvent(intercepted)
            // The copy was obtained from the pool, so it is recycled once it has been used.
            intercepted.recycle()
        }

        return super.onTouchEvent(e)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // A touch during settling stops the fling instead of reaching the children
        if (e.action == MotionEvent.ACTION_DOWN && scrollState == SCROLL_STATE_SETTLING) {
            return true
        }
        return super.onInterceptTouchEvent(e)
    }

    /**
     * Makes setScrollState callable from outside the class.
     */
    public override fun setScrollState(state: Int) {
        super.setScrollState(state)
    }

    override fun scrollByInternal(dx: Int, dy: Int, ev: MotionEvent?, type: Int): Boolean {

        // Applies only to the top_recycler view during touch scrolling with optimizationsEnabled
        // set. For example, dx 40 becomes 16 and dx -30 becomes -16, while dx 5 is unchanged.
        val scrollX = if (id == R.id.top_recycler
            && type == TYPE_TOUCH
            && optimizationsEnabled
        ) dx.coerceIn(-MAX_SCROLL_VALUE, MAX_SCROLL_VALUE)
        else dx

        return super.scrollByInternal(scrollX, dy, ev, type)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        // The same limit is applied here so nested scrolling parents receive the clamped delta.
        val scrollX = if (id == R.id.top_recycler
            && type == TYPE_TOUCH
            && optimizationsEnabled
        ) dx.coerceIn(-MAX_SCROLL_VALUE, MAX_SCROLL_VALUE)
        else dx
        return super.dispatchNestedPreScroll(scrollX, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchOnScrolled(hresult: Int, vresult: Int) {
        try {
            super.dispatchOnScrolled(hresult, vresult)
        } catch (e: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun dispatchOnScrollStateChanged(state: Int) {
        try {
            super.dispatchOnScrollStateChanged(state)
        } catch (e: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun attachOnScrollListener(func: (Boolean) -> Unit) {
        userStartScrollCallback = func
    }

    fun detachOnScrollListener() {
        userStartScrollCallback = null
    }
}
