/*
 * Drives a QR pairing screen by exposing header text, footer text, an error message and a success
 * flag as StateFlows for the UI to collect, and by passing navigation to the navigator.
 * Construction starts device registration at once. The header and footer texts load only after
 * setQrReaderMode is called. Pairing and registration run as Rx chains on the io scheduler and
 * deliver results on the ui scheduler. Each chain is held in one shared CompositeDisposable that
 * onCleared clears, and errors from both chains land in the same error flow, so the latest failure
 * replaces earlier text.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.videos.domain.models.QrPairCode
import io.evsavan.videos.domain.usecases.GetBarcodeScannerFooterTextUseCase
import io.evsavan.videos.domain.usecases.GetBarcodeScannerHeaderTextUseCase
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase
import io.evsavan.videos.domain.usecases.pairing.PairWebMonitorViaBarcodeUseCase
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QrReaderViewModel(
    private val getBarcodeScannerFooterTextUseCase: GetBarcodeScannerFooterTextUseCase,
    private val getBarcodeScannerHeaderTextUseCase: GetBarcodeScannerHeaderTextUseCase,
    private val pairDeviceViaBarcodeUseCase: PairDeviceViaBarcodeUseCase,
    private val pairWebMonitorViaBarcode: PairWebMonitorViaBarcodeUseCase,
    private var registerDeviceAsCameraPhoneUseCase: RegisterDeviceAsCameraPhoneUseCase,
    private val qrReaderNavigator: QrReaderNavigator,
    private val qrReaderAnalytics: QrReaderAnalytics,
    private val qrBarcodePairingErrorMapper: QrBarcodePairingErrorMapper,
    private val deviceRegistrationErrorMapper: DeviceRegistrationErrorMapper,
    private val coroutinesDispatchers: CoroutineDispatchers,
    private val rxSchedulers: RxSchedulers,
    private val disposables: CompositeDisposable
) : ViewModel() {

    /**
     * Each text flow starts as an empty string. StateFlow skips an assignment equal to its current
     * value, so setting the same error text twice emits only once.
     */
    private val barcodeScannerFooterTextFlow = MutableStateFlow("")
    val barcodeScannerFooterText: StateFlow<String> get() = barcodeScannerFooterTextFlow
    private val barcodeScannerHeaderTextFlow = MutableStateFlow("")
    val barcodeScannerHeaderText: StateFlow<String> get() = barcodeScannerHeaderTextFlow
    private val errorMessageFlow = MutableStateFlow("")
    val errorMessage: StateFlow<String> get() = errorMessageFlow
    /**
     * Both pairing paths set this to true, and nothing in this class sets it back to false.
     */
    private val isShowSuccessMessageFlow = MutableStateFlow(false)
    val isShowSuccessMessage: StateFlow<Boolean> get() = isShowSuccessMessageFlow
    /**
     * Read by loadBarcodeTextData. It stays DEFAULT until setQrReaderMode stores another mode.
     */
    private var qrReaderMode = QrReaderMode.DEFAULT

    init {
        // Runs during construction, before any mode is set, so a registration error can reach
        // errorMessage before the texts load.
        registerDeviceAsCameraPhone()
    }

    fun setQrReaderMode(qrReaderMode: QrReaderMode) {
        // The mode is stored before the launch so that loadBarcodeTextData reads the new value.
        // Two quick calls start two loads, and whichever finishes last decides the shown texts.
        this.qrReaderMode = qrReaderMode
        viewModelScope.launch(coroutinesDispatchers.main) {
            loadBarcodeTextData()
        }
    }

    fun pairDeviceViaBarcode(qrPairCode: QrPairCode) {
        qrReaderAnalytics.logOnStartPairing(qrPairCode.valueWithoutPrefix)
        // On success the UI sees the success flag. On failure the mapper turns the exception into
        // the text for errorMessage.
        val disposable = pairDeviceViaBarcodeUseCase.execute(qrPairCode)
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .subscribe(
                { response ->
                    qrReaderAnalytics.logSuccessParing()
                    isShowSuccessMessageFlow.value = true
                },
                { exception ->
                    qrReaderAnalytics.logFailurePairing()
                    errorMessageFlow.value =
                        qrBarcodePairingErrorMapper.getErrorMessage(exception)
                }
            )
        // Adding the disposable lets onCleared stop a request that is still running when the
        // ViewModel goes away.
        disposables.add(disposable)
    }

    fun pairWebMonitorViaBarcode(qrPairCode: QrPairCode, cameraId: String) {
        qrReaderAnalytics.logOnStartPairing(qrPairCode.valueWithoutPrefix)
        // Follows the same flow as pairDeviceViaBarcode but also passes cameraId to the use case.
        val disposable = pairWebMonitorViaBarcode.execute(qrPairCode, cameraId)
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .subscribe(
                {
                    qrReaderAnalytics.logSuccessParing()
                    isShowSuccessMessageFlow.value = true
                },
                { exception ->
                    qrReaderAnalytics.logFailurePairing()
                    errorMessageFlow.value =
                        qrBarcodePairingErrorMapper.getErrorMessage(exception)
                }
            )
        disposables.add(disposable)
    }

    fun onSkipButtonClick() {
        qrReaderAnalytics.logSkipButtonPressed()
        // Skipping logs an event first and then navigates exactly as openCameraPhone does.
        openCameraPhone()
    }

    fun openCameraPhone() {
        qrReaderNavigator.openCameraPhone()
    }

    fun finishWithResult(resultCode: Int) {
        qrReaderNavigator.finishWithResult(resultCode)
    }

    override fun onCleared() {
        // Clearing disposes every chain held so far, and the call happens before the base class
        // cleanup.
        disposables.clear()
        super.onCleared()
    }

    private suspend fun loadBarcodeTextData() {
        // The two io calls run one after the other, footer first. Both flows are written only
        // after both calls return, so an exception from either leaves both texts unchanged and
        // passes up to the coroutine started in setQrReaderMode.
        val footerText = withContext(coroutinesDispatchers.io) {
            getBarcodeScannerFooterTextUseCase.execute(qrReaderMode)
        }
        val headerText = withContext(coroutinesDispatchers.io) {
            getBarcodeScannerHeaderTextUseCase.execute(qrReaderMode)
        }
        barcodeScannerFooterTextFlow.value = footerText
        barcodeScannerHeaderTextFlow.value = headerText
    }

    private fun registerDeviceAsCameraPhone() {
        // The success callback is empty. Only a failure has a visible effect, and it is mapped to
        // text by a different mapper than the one pairing uses.
        val disposable = registerDeviceAsCameraPhoneUseCase.execute()
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .subscribe(
                {},
                { exception ->
                    errorMessageFlow.value =
                        deviceRegistrationErrorMapper.getErrorMessage(exception)
                }
            )
        disposables.add(disposable)
    }
}
