/*
 * Checks TimelineScrollView in minute mode at 1000 × 200 pixels. After a scroll to 26 hours back,
 * currentTime, read at the view's centre, must give that time to within a minute. requestFragments
 * must ask the data source once per available day. With 30 days the same check runs where the
 * offset from the first day no longer fits an Int of milliseconds.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline

import android.view.View
import androidx.test.core.app.ApplicationProvider
import io.evsavan.videos.presentation.ui.wigets.timeline.listeners.CompleteHandler
import io.evsavan.videos.presentation.ui.wigets.timeline.models.TimelineFragmentInterface
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimelineScrollViewTest {

    @Test
    fun scrolledTimeIsReadBackAtTheCentreAndEachDayAsksForItsFragments() {
        val requested = mutableListOf<Date>()
        val view = TimelineScrollView(ApplicationProvider.getApplicationContext(), TimelineScrollView.MINUTE_MODE)
        view.init(Date(), object : TimelineScrollView.TimelineScrollViewDataSource {
            override fun timelineScrollView(view: TimelineScrollView, date: Date, completion: CompleteHandler<Date, List<TimelineFragmentInterface>>) {
                // Only records each day asked for; the completion is never called.
                requested += date
            }
            override fun timelineScrollView(scrollView: TimelineScrollView, date: Date) {}
            override fun scrollToDate(date: Date) {}
        })
        // Three available days, so three requests are expected below.
        view.setAvailableDays(3)
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        // Layout gives the view its width, which the centre reading depends on.
        view.layout(0, 0, 1000, 200)

        // 26 hours back always lies before the start of today, so the scroll crosses at least one
        // day boundary.
        val target = Date(System.currentTimeMillis() - 26 * 60 * 60 * 1000L)
        view.scroll(target, false)

        // One pixel of the minute strip is a minute at density 1.
        assertTrue(Math.abs(view.currentTime.time - target.time) <= 60_000)
        view.requestFragments()
        // One request per available day: 3 days give 3 calls.
        assertEquals(3, requested.size)

        // 30 days put the scrolled time more than 2^31 ms after the first day's start.
        view.setAvailableDays(30)
        // Measured and laid out again, so the view is sized after the day count changed.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 200)
        // The same target, now reached from a first day 30 days back.
        view.scroll(target, false)
        assertTrue(Math.abs(view.currentTime.time - target.time) <= 60_000)
    }
}
