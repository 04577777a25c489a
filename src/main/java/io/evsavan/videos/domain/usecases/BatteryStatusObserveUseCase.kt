/*
 * Polls the battery status of one camera on a fixed timer. Each poll is fetched on the io
 * scheduler and delivered on the Android main thread.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.data.api.battery.BatteryStatusRepository
import io.evsavan.videos.data.api.battery.model.BatteryStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BatteryStatusObserveUseCase(
    private val batteryStatusRepository: BatteryStatusRepository
) {

    var cameraId: String? = null
    lateinit var observer: Observable<BatteryStatus>

    fun execute(cameraId: String): Observable<BatteryStatus> {
        // The first poll fires after 1 second and later polls fire every 20 seconds. This
        // continues until the subscriber disposes.
        return Observable.interval(1, 20, TimeUnit.SECONDS)
            .flatMap {
                // Each tick's request is an independent inner stream that errors fall back to
                // empty. A failed poll is skipped and polling carries on. flatMap can interleave
                // slow responses.
                batteryStatusRepository.getBatteryStatus(cameraId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .onErrorResumeNext(Observable.empty())
            }
    }

    companion object {
        const val TAG = "BatteryStatusObserveUC"
    }
}
