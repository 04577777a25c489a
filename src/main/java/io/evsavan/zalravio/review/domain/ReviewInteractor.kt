/*
 * Decides from stored preferences whether a review prompt is due and, if so, emits a bare signal
 * to collectors of reviewVisibilityScreenFlow. It is due only when the review is unfinished, it
 * was not closed today, and the whole-day count since first launch is a nonzero multiple of three.
 */
package io.evsavan.zalravio.review.domain

import io.evsavan.zalravio.application.utils.date.isToday
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ReviewInteractor @Inject constructor(private val sharedPrefs: ISharedPrefWrapper) :
    IReviewInteractor {
    /**
     * One buffer slot with drop-oldest makes tryEmit always succeed without suspending, and only
     * the latest pending signal is kept.
     */
    private val reviewVisibilityFlow = MutableSharedFlow<Any>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val reviewVisibilityScreenFlow: SharedFlow<Any> get() = reviewVisibilityFlow.asSharedFlow()

    override fun showReviewScreenIfNeeded() {
        if (isNeedToShowReviewQuery) reviewVisibilityFlow.tryEmit(Any())
    }

    override val isNeedToShowReviewQuery: Boolean get() = !sharedPrefs.reviewIsFinished && !isTodayAlreadyShown() && isRequiredDayAfterLastShown()

    private fun isTodayAlreadyShown(): Boolean {
        val lastReviewDate = Date().apply { time = sharedPrefs.reviewCloseDate }
        return lastReviewDate.isToday
    }

    // True on every third day since the first launch
    private fun isRequiredDayAfterLastShown(): Boolean {
        val currentTime = Date().time
        val firstLaunchTime = sharedPrefs.firstLaunchDate

        if (firstLaunchTime == 0L) return false
        val difference = currentTime - firstLaunchTime
        val diffDays = TimeUnit.MILLISECONDS.toDays(difference).toInt()
        // toDays truncates, so 6.5 days since first launch gives 6 and is due, while 0.9 days
        // gives 0 and is not.
        return diffDays != 0 && diffDays % 3 == 0
    }
}
