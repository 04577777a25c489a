/*
 * Registers the device as a guest by running a use case on an IO thread and reports success on the
 * main thread through a single-event LiveData. Its subscriptions go into one composite disposable,
 * which onCleared disposes, so a registration still running when the ViewModel is cleared is
 * dropped.
 */
package io.evsavan.videos.presentation.features.auth.serverselection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.evsavan.videos.domain.usecases.RegisterGuestDeviceUseCase
import io.evsavan.videos.presentation.common.livedata.SingleEventLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class RegistrationViewModel @Inject constructor(
    private val registerGuestDeviceUseCase: RegisterGuestDeviceUseCase
) : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    val deviceRegistered = SingleEventLiveData<Boolean>()
    val deviceId = MutableLiveData<String>()

    /**
     * Only success is reported; deviceRegistered is never posted false.
     */
    fun registerGuestDevice() {
        // Each call adds a new subscription, so two calls run the use case twice.
        compositeDisposable.add(
            registerGuestDeviceUseCase.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    deviceRegistered.postValue(true)
                }, { })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Once disposed, the container also disposes anything added later instead of keeping it.
        compositeDisposable.dispose()
    }
}
