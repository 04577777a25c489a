/*
 * Every 15 seconds on the io scheduler, reruns the fetch-and-cache profile use case while a flag
 * is on; execute turns the flag on and unExecute turns it off.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class UpdateProfileCacheEveryFifteenSeconds(
    private val getProfileAndSaveToCacheUseCase: GetProfileAndSaveToCacheUseCase,
    private val rxSchedulers: RxSchedulers
) {

    private var shouldLoad = false

    fun execute() : Completable {
        shouldLoad = true
        // The first tick comes 15 seconds after subscription, and unExecute does not stop the
        // timer: the filter only drops ticks. switchMap drops a still-running fetch when a new
        // tick passes. Since interval never completes, this Completable ends only on error or
        // disposal.
        return Observable.interval(15, TimeUnit.SECONDS, rxSchedulers.io)
            .filter { shouldLoad }
            .switchMap { getProfileAndSaveToCacheUseCase.execute() }
            .switchMapCompletable { Completable.complete() }
    }

    fun unExecute() {
        shouldLoad = false
    }
}
