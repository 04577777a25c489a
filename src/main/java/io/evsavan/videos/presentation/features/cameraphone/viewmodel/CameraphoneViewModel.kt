/*
 * Backs the screen where the phone acts as a camera, keeping UI state in StateFlows and reporting
 * failures through the error channel. A scanned QR payload is parsed and paired through the use
 * case, and the outcome drives the scanner and success flags. Battery reports are cached and sent
 * to the repository on a 20-second timer that runs until onCleared. After the camera is deleted or
 * closed, the camera list picks both the stored app mode and the next screen. The private
 * running-stream flag reaches subscribers only when onBarcodeScannerClosed republishes it.
 */
package io.evsavan.videos.presentation.features.cameraphone.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.battery.BatteryStatusRepository
import io.evsavan.videos.data.api.battery.model.BatteryStatus
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.data.appmode.AppMode
import io.evsavan.videos.domain.models.QrPairCode
import io.evsavan.videos.domain.parcers.LinkParser
import io.evsavan.videos.domain.parcers.QrCodeParser
import io.evsavan.videos.domain.repositories.SharingLinkRemoteConfigRepository
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.cameraphone.errors.CameraphoneException
import io.evsavan.videos.presentation.features.cameraphone.errors.NetworkExceptionCause
import io.evsavan.videos.presentation.utils.analytics.ChangeSettingsEventSender
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit

class CameraphoneViewModel(
    private val pairDeviceViaBarcodeUseCase: PairDeviceViaBarcodeUseCase,
    private val rxSchedulers: RxSchedulers,
    private val sharedPreferences: Preferences,
    private val linkParser: LinkParser,
    private val cameraPhoneNavigator: CameraPhoneNavigator,
    private val getCameraListUseCase: GetCameraListUseCase,
    private val disposables: CompositeDisposable,
    private val sharingLinkRemoteConfigRepository: SharingLinkRemoteConfigRepository,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val checkPremiumStatusUseCase: CheckPremiumFromCacheUseCase,
    private val batteryStatusRepository: BatteryStatusRepository
) : ViewModel() {

    var isOpenFromAuthSharingFragment: Boolean = false
    /**
     * Set to true by onBarcodeScannerButtonClick and reset to false by onBarcodeScannerClosed.
     */
    var isSwitchedToBarcode: Boolean = false
    var canCreatePermissionRequest: Boolean = true

    /**
     * Changes here stay private until onBarcodeScannerClosed copies the value into
     * isRunningStreamStateFlow.
     */
    private var isRunningStream: Boolean = false
    private var autoStartStreamTryCount: Int = 0
    private var lastBatteryStatus: BatteryStatus? = null
    private var currentBatteryStatus: BatteryStatus? = null

    /**
     * Holds the last code handed to pairing, so repeated scans of the same code do not start a
     * second pairing.
     */
    private var barcodeValue: QrPairCode = QrPairCode.createEmpty()

    private val isShowBarcodeScannerStateFlow = MutableStateFlow(false)
    private val isShowSuccessBarcodeScannerStateFlow = MutableStateFlow(false)
    private val isShowSharedLinkStateFlow = MutableStateFlow(false)
    private val isRunningStreamStateFlow = MutableStateFlow<Boolean?>(false)
    private val isEnabledStreamButtonStateFlow = MutableStateFlow(false)

    //region getters
    val isShowBarcodeScanner: StateFlow<Boolean>
        get() = isShowBarcodeScannerStateFlow

    val isShowSuccessBarcodeScanner: StateFlow<Boolean>
        get() = isShowSuccessBarcodeScannerStateFlow

    val isShowSharedLink: StateFlow<Boolean>
        get() = isShowSharedLinkStateFlow

    /**
     * Returns the mutable flow itself rather than a read-only StateFlow. The
     * isRunningStream(Boolean) overload below only sets the private field.
     */
    fun isRunningStream() = isRunningStreamStateFlow

    val isEnabledStreamButton: StateFlow<Boolean>
        get() = isEnabledStreamButtonStateFlow
    //endregion

    val error: BroadcastChannel<Throwable> = BroadcastChannel(1)

    var cameraId: String = ""

    init {
        // First tick comes after 1 second, then one every 20 seconds. Ticks are skipped until
        // reportBatteryStateChange has stored a status.
        disposables.add(Flowable.interval(1, 20, TimeUnit.SECONDS)
            .filter { currentBatteryStatus != null }
            .doOnEach {
                try {
                    // Blocks until the upload finishes. subscribeOn(io) keeps that wait off the UI
                    // thread. Catching here keeps one failed upload from ending the timer.
                    batteryStatusRepository.setBatteryStatus(batteryStatus = currentBatteryStatus!!).blockingGet()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            .observeOn(rxSchedulers.ui)
            .subscribeOn(rxSchedulers.io)
            .subscribe(
                { },
                {
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
            ))
    }

    fun pairDeviceViaBarcode(value: String) {
        val code = QrCodeParser(value, linkParser).parse()

        // If the payload parses to the stored code, no new pairing starts. An error resets
        // barcodeValue, which lets the same code be retried.
        if (code != barcodeValue) {
            barcodeValue = code

            disposables.add(pairDeviceViaBarcodeUseCase
                .execute(code)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.ui)
                .subscribe(
                    { showBarcodeScanningSuccessAndRunStream() },
                    ::showBarcodeScannerErrorAndHideScanner
                ))
        }
    }

    fun onBarcodeScannerButtonClick() {
        isSwitchedToBarcode = true
        // Flips visibility, so a second click hides the scanner. Any earlier success banner is
        // also cleared.
        isShowBarcodeScannerStateFlow.value = !isShowBarcodeScannerStateFlow.value
        isShowSuccessBarcodeScannerStateFlow.value = false
    }

    fun onBarcodeScannerClosed() {
        isShowBarcodeScannerStateFlow.value = false
        isShowSuccessBarcodeScannerStateFlow.value = false

        // Publishes the private flag, including a true set by a successful pairing while the
        // scanner was open.
        isRunningStreamStateFlow.value = isRunningStream
        isSwitchedToBarcode = false
    }

    fun setAppMode(appMode: AppMode) {
        // Writes under the same preferences key that setAppViewerMode and setAppNoneMode use, so
        // the latest call wins.
        sharedPreferences.saveString("none", appMode.name)
    }

    fun navigateAfterCameraphoneDeletionOrClosing() {
        disposables.add(getCameraListUseCase
            .execute()
            .subscribe(
                ::openDashboardOrMonitorOrAuthorization,
                ::changeModeError
            ))
    }

    fun onCameraIdFetched(cameraId: String) {
        this.cameraId = cameraId

        // Also sets the shared static field on ChangeSettingsEventSender, so it sees the same id
        // as this ViewModel.
        ChangeSettingsEventSender.cameraId = cameraId

        isShowSharedLinkStateFlow.value = !sharingLinkRemoteConfigRepository.isSharingLinkHidden()
    }

    fun reportBatteryStateChange(batteryStatus: BatteryStatus) {
        // The first report seeds both fields. Each later report moves the previous current status
        // into lastBatteryStatus before storing the new one.
        if (lastBatteryStatus == null) {
            currentBatteryStatus = batteryStatus
            lastBatteryStatus = batteryStatus
        } else {
            lastBatteryStatus = currentBatteryStatus

            if (batteryStatus.chargeLevel == null || batteryStatus.chargeLevel != -1) {
                currentBatteryStatus = batteryStatus
            } else {
                // An unknown charge level keeps the previously reported one
                val lastStatus = lastBatteryStatus!!
                // Writes into the caller's object. For example, a previous level of 57 followed by
                // a report of -1 stores the new status with level 57.
                batteryStatus.chargeLevel = lastStatus.chargeLevel
                currentBatteryStatus = batteryStatus
            }
        }
    }

    fun isRunningStream(isRunningStream: Boolean) {
        this.isRunningStream = isRunningStream
    }

    fun enableStreamButton() {
        isEnabledStreamButtonStateFlow.value = true
    }

    fun disableStreamButton() {
        isEnabledStreamButtonStateFlow.value = false
    }

    override fun onCleared() {
        // Disposing here also stops the battery upload timer started in init.
        disposables.clear()

        super.onCleared()
    }

    private fun showBarcodeScanningSuccessAndRunStream() {
        isShowSuccessBarcodeScannerStateFlow.value = true
        // Sets only the private flag. Subscribers see it when onBarcodeScannerClosed runs.
        isRunningStream = true
    }

    private fun openDashboardOrMonitorOrAuthorization(cameras: List<Camera>) {
        // Any non-empty list stores viewer mode. An empty list stores none mode before the auth
        // screen opens.
        if (cameras.isNotEmpty()) {
            setAppViewerMode()
        } else {
            setAppNoneMode()
        }

        when {
            cameras.size > 1 -> { cameraPhoneNavigator.openDashboard() }

            // Asserts the single camera has a non-null id. A null id throws inside the subscriber.
            cameras.size == 1 -> { cameraPhoneNavigator.openMonitor(cameras.first().id!!) }

            cameras.isEmpty() -> { cameraPhoneNavigator.openAuth() }
        }
    }

    private fun changeModeError(throwable: Throwable) {
        Timber.e(throwable)

        viewModelScope.launch {
            // The caught throwable is only logged. Observers always receive a no-connection error
            // instead.
            error.send(CameraphoneException(NetworkExceptionCause.NoConnection))
        }
    }

    private fun showBarcodeScannerErrorAndHideScanner(error: Throwable) {
        // Sends on the main dispatcher because send may suspend while the single buffer slot is
        // full.
        viewModelScope.launch(coroutineDispatchers.main) {
            this@CameraphoneViewModel.error.send(error)
        }

        // Clears the stored code before hiding the scanner, so rescanning the same code tries
        // pairing again.
        barcodeValue = QrPairCode.createEmpty()
        onBarcodeScannerClosed()
    }

    private fun setAppViewerMode() {
        sharedPreferences.saveString(
            "none", AppMode.VIEWER.name
        )
    }

    private fun setAppNoneMode() {
        sharedPreferences.saveString(
            "none", AppMode.NONE.name
        )
    }

    companion object {
        const val TAG = "CameraphoneViewModel"
    }
}
