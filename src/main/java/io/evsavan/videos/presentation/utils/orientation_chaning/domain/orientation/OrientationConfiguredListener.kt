/*
 * Decorates an OrientationListener: events pass straight through, while the rotation stream drops
 * repeated values and then emits one only after delay milliseconds without a newer value.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.orientation

import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

class OrientationConfiguredListener(
    private val orientationListener: OrientationListener,
    private val delay: Long,
    private val scheduler: Scheduler
) : OrientationListener by orientationListener {
    /**
     * The getter builds a fresh chain on every read, so each caller gets its own debounce timer.
     */
    override val observable: Observable<Rotation>
        get() = orientationListener.observable
            .distinctUntilChanged()
            .debounce(delay, TimeUnit.MILLISECONDS, scheduler)
}
