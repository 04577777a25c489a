/*
 * Holds full-screen video state across activity recreation: a ScreenRotation tied to the current
 * activity's RotationListener, and battery status for a camera exposed as LiveData. Each
 * subscribeOnBatteryStatusUpdate call adds a subscription whose values land in batteryStatus.
 * onCleared detaches the rotation set by initRotation and clears the subscriptions.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.activities

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.evsavan.videos.data.api.battery.model.BatteryStatus
import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase
import io.evsavan.videos.presentation.features.archive.history.RotationListener
import io.evsavan.videos.presentation.utils.orientation_chaning.presentation.ScreenRotation
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class FullScreenVideoViewModel(
    private val batteryStatusObserveUseCase: BatteryStatusObserveUseCase,
    private val compositeDisposable: CompositeDisposable
) : ViewModel() {

    lateinit var screenRotation: ScreenRotation
    val batteryStatus = MutableLiveData<BatteryStatus>()

    companion object {
        const val TAG = "FullScreenVideoVM"
    }

    fun initRotation(context: Context, rotationListener: RotationListener) {
        // The view model outlives activity recreation, so an earlier ScreenRotation is detached
        // before one bound to the current activity is attached.
        if (this::screenRotation.isInitialized) {
            screenRotation.detach()
        }
        screenRotation = ScreenRotation(context, rotationListener).also {
            it.attach()
        }
    }

    fun subscribeOnBatteryStatusUpdate(cameraId: String) {
        compositeDisposable.add(
            batteryStatusObserveUseCase.execute(cameraId)
                .subscribe({
                    batteryStatus.value = it
                }, {
                    // Errors are only logged; the stream then ends and batteryStatus keeps its
                    // last value.
                    Timber.tag(TAG).e(it)
                }))
    }

    override fun onCleared() {
        screenRotation.detach()
        // clear, unlike dispose, leaves the container reusable, which matters because the scoped
        // factory passes this same instance to any later view model.
        compositeDisposable.clear()
        super.onCleared()
    }
}
