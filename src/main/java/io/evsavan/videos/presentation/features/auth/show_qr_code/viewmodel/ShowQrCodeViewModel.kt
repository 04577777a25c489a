/*
 * Drives QR-based device pairing. It creates a pair request under a fresh UUID, exposes the code
 * to show, polls the server until the request is accepted, and then reports the paired camera.
 * State reaches the view through LiveData fields. One-shot results go through SingleEventLiveData
 * events, and navigation goes through the injected navigator. createPairRequest must run before
 * checkDevicePairState, because polling uses the pairId it stores. Every subscription goes into
 * one CompositeDisposable, which is disposed in onCleared.
 */
package io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository
import io.evsavan.videos.data.api.pairrequests.model.CreateDevicePairRequest
import io.evsavan.videos.data.api.pairrequests.model.DevicePairState
import io.evsavan.videos.data.api.pairrequests.model.DevicePairStateResponse
import io.evsavan.videos.data.appmode.AppMode
import io.evsavan.videos.domain.models.QrPairCode
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.common.livedata.SingleEventLiveData
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.utils.ErrorUtils
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.camera.CountCameraPairingEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.CameraPairedEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.PairingCodeRequestFailedEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.PairingCodeRequestedEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.PairingCodeRequestSuccessfulEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.PairingSkippedEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.UUID
import java.util.concurrent.TimeUnit

import retrofit2.HttpException

class ShowQrCodeViewModel(
    private val getCameraListUseCase: GetCameraListUseCase,
    private val pairRequestsRepository: PairRequestsRepository,
    private val navigator: ShowQrCodeNavigator,
    private val rxSchedulers: RxSchedulers,
    private val sharedPreferences: Preferences
) : ViewModel() {

    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Empty until createPairRequest runs. Polling before that queries with an empty id.
     */
    private var pairId: String = ""

    val codeWithPrefix = MutableLiveData<String>()

    val state = MutableLiveData<DevicePairState>()

    val cameraId = MutableLiveData<String?>()

    /**
     * Starts false and becomes true only if the camera list loads and is non-empty.
     */
    private val _hasCameras = MutableLiveData(false)
    val hasCameras: LiveData<Boolean>
        get() = _hasCameras

    val successPairEvent = SingleEventLiveData<Void>()

    val successCreatePairingRequestEvent = SingleEventLiveData<Void>()

    val progress = SingleEventLiveData<Boolean>()

    val error = MutableLiveData<String?>()

    init {
        // The camera list loads once, when the view model is created. A failure here shows up only
        // through error.
        loadCameras()
    }

    private fun loadCameras() {
        compositeDisposable.add(
            this.getCameraListUseCase.execute()
                .subscribe({
                    _hasCameras.value = it.isNotEmpty()
                }, {
                    handleError(it)
                })
        )
    }

    fun createPairRequest() {
        // Each call makes a new UUID, so calling reissueCode replaces both the shown code and the
        // id that later polling uses.
        pairId = UUID.randomUUID().toString()
        codeWithPrefix.value = QrPairCode.createRawValue(pairId)

        // The result is held for 1.5 seconds on the io scheduler and then delivered on the ui
        // scheduler, where LiveData is written. On failure, state becomes ERROR before handleError
        // sets the message. Requested and successful analytics events frame the call.
        compositeDisposable.add(
            pairRequestsRepository.createDevicePairRequest(CreateDevicePairRequest(pairId))
                .observeOn(rxSchedulers.io)
                .delay(1500, TimeUnit.MILLISECONDS)
                .observeOn(rxSchedulers.ui)
                .doOnError {
                    ZalravioAnalytics.getInstance()
                        .logEvent(PairingCodeRequestFailedEvent())
                    state.value = DevicePairState.ERROR
                }
                .doOnSubscribe { ZalravioAnalytics.getInstance().logEvent(PairingCodeRequestedEvent()) }
                .doOnComplete { ZalravioAnalytics.getInstance().logEvent(PairingCodeRequestSuccessfulEvent()) }
                .subscribe(
                    { successCreatePairingRequestEvent.call() },
                    { handleError(it) }
                )
        )
    }

    fun reissueCode() {
        createPairRequest()
    }

    // Polls the pairing state until the request is accepted
    fun checkDevicePairState() {
        // Each failure is zipped with an attempt number from 1 to 6. Attempts 1 to 5 resubscribe
        // after 10 seconds, and the sixth failure is rethrown to handleError. After each
        // successful response, the request repeats after 5 seconds. For example, a pending
        // response is handled and then polled again 5 seconds later. An ACCEPTED response is
        // emitted and then ends the stream.
        compositeDisposable.add(
            pairRequestsRepository.getDevicePairState(pairId)
                .retryWhen { throwableObservable: Observable<Throwable> ->
                    throwableObservable.zipWith(1..6) { error, attempt -> if (attempt > 5) throw error else attempt }.delay(
                        10, TimeUnit.SECONDS
                    )
                }
                .repeatWhen { objectObservable: Observable<Any> ->
                    objectObservable.delay(
                        5,
                        TimeUnit.SECONDS
                    )
                }
                .takeUntil { devicePairStateResponse: DevicePairStateResponse -> isFinishedState(devicePairStateResponse.state) }
                .subscribe(
                    { response: DevicePairStateResponse? -> stateHandle(response) },
                    { throwable: Throwable -> handleError(throwable) }
                )
        )
    }

    fun goToWaitingFragment() {
        navigator.openWaitingFragment()
    }

    fun goToDashboard() {
        navigator.openDashboardActivity()
    }

    fun onSkipButtonClicked() {
        ZalravioAnalytics.getInstance().logEvent(PairingSkippedEvent())
        // The viewer mode is saved before navigation, so the next screen already sees it.
        setAppViewerMode()
        goToDashboard()
    }

    private fun setAppViewerMode() {
        // Stores the VIEWER mode name under the key "none".
        sharedPreferences.saveString("none", AppMode.VIEWER.name)
    }

    private fun isFinishedState(state: DevicePairState?): Boolean {
        // Only ACCEPTED stops polling. ERROR or any other state keeps it repeating.
        return state === DevicePairState.ACCEPTED
    }

    private fun stateHandle(response: DevicePairStateResponse?) {
        // A null response matches no branch, and state is set to null.
        when (response?.state) {
            DevicePairState.ACCEPTED -> {
                ZalravioAnalytics.getInstance().logEvent(CountCameraPairingEvent())
                ZalravioAnalytics.getInstance().logEvent(CameraPairedEvent())
                response.analyticsId?.let {
                    setUserIdToAnalytics(it)
                }
                // cameraId is set before successPairEvent fires, so observers that react to the
                // event can already read the camera id.
                cameraId.value = response.cameraId
                successPairEvent.call()
            }
            else -> {}
        }
        // Runs for every response, after any ACCEPTED handling.
        state.value = response?.state
    }

    private fun handleError(throwable: Throwable) {
        // HTTP failures take their message from ErrorUtils. Any other throwable, such as a
        // connection failure, gets a fixed text.
        if (throwable is HttpException) {
            error.value = ErrorUtils.getMessage(throwable).toString()
        } else {
            error.value = "Sorry, Can't connect to API url"
        }
    }

    private fun setUserIdToAnalytics(userId: String) {
        ZalravioAnalytics.getInstance().setUserId(userId)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the camera load, the pending pair request and any active polling.
        compositeDisposable.dispose()
    }

}
