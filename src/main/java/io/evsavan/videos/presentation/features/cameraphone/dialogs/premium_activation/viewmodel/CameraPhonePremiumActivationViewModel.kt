/*
 * Runs the premium activation use case and exposes its progress as three state flows: loading, the
 * last error and whether activation succeeded. Construction logs a request event;
 * activatePremiumStatus subscribes on the io scheduler and delivers on the ui scheduler.
 * Subscriptions go into the injected CompositeDisposable, which onCleared empties.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.viewmodel

import androidx.lifecycle.ViewModel
import io.evsavan.videos.domain.usecases.ActivatePremiumUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class CameraPhonePremiumActivationViewModel(
    private val activatePremiumUseCase: ActivatePremiumUseCase,
    private val compositeDisposables: CompositeDisposable,
    private val rxSchedulers: RxSchedulers,
    private val cameraPhonePremiumActivationAnalythics: CameraPhonePremiumActivationAnalythics
) : ViewModel() {

    /**
     * Mutable flows are protected so subclasses of this open class can write them, while the
     * public properties give read-only views.
     */
    protected val isShowLoadingFlow = MutableStateFlow(false)
    val isShowLoading: StateFlow<Boolean> = isShowLoadingFlow
    protected val errorFlow = MutableStateFlow<Throwable?>(null)
    val error: StateFlow<Throwable?> = errorFlow
    protected val isActivatedFlow = MutableStateFlow(false)
    val isActivated: StateFlow<Boolean> = isActivatedFlow

    init {
        cameraPhonePremiumActivationAnalythics.logOpeningPremiumChange()
    }

    /**
     * Each call starts a separate subscription, and concurrent calls write the same flows.
     */
    fun activatePremiumStatus() {
        val disposable = activatePremiumUseCase.execute()
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .doOnSubscribe { showLoading() }
            .doOnComplete { hideLoading() }
            .doOnError { hideLoading() }
            .subscribe({
                // doOnComplete and doOnError sit upstream, so loading is already false when these
                // callbacks run.
                cameraPhonePremiumActivationAnalythics.logSuccessPremium()
                isActivatedFlow.value = true
            }, {
                isActivatedFlow.value = false
                errorFlow.value = it
                cameraPhonePremiumActivationAnalythics.logFailurePremium()
            })
        compositeDisposables.add(disposable)
    }

    override fun onCleared() {
        // clear disposes pending activations but leaves the container reusable.
        compositeDisposables.clear()
        super.onCleared()
    }

    private fun showLoading() {
        isShowLoadingFlow.value = true
    }

    private fun hideLoading() {
        isShowLoadingFlow.value = false
    }

}
