/*
 * Builds the QR reader screen's view model for ViewModelProvider from the collaborators passed to
 * its constructor. The factory has no logic of its own. Each create call passes the same stored
 * use cases, analytics, navigator, error mappers, coroutine dispatchers, Rx schedulers and
 * CompositeDisposable into a new QrReaderViewModel, so every view model it makes shares those
 * instances.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.evsavan.videos.domain.usecases.GetBarcodeScannerFooterTextUseCase
import io.evsavan.videos.domain.usecases.GetBarcodeScannerHeaderTextUseCase
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase
import io.evsavan.videos.domain.usecases.pairing.PairWebMonitorViaBarcodeUseCase
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Every constructor argument is kept only so that create can forward it. Nothing here disposes of,
 * copies or replaces any of them between calls.
 */
class QrReaderViewModelFactory(
    private val getBarcodeScannerFooterTextUseCase: GetBarcodeScannerFooterTextUseCase,
    private val getBarcodeScannerHeaderTextUseCase: GetBarcodeScannerHeaderTextUseCase,
    private val pairDeviceViaBarcodeUseCase: PairDeviceViaBarcodeUseCase,
    private val pairWebMonitorViaBarcodeUseCase: PairWebMonitorViaBarcodeUseCase,
    private val registerDeviceAsCameraPhoneUseCase: RegisterDeviceAsCameraPhoneUseCase,
    private val qrReaderAnalytics: QrReaderAnalytics,
    private val qrReaderNavigator: QrReaderNavigator,
    private val qrBarcodePairingErrorMapper: QrBarcodePairingErrorMapper,
    private val deviceRegistrationErrorMapper: DeviceRegistrationErrorMapper,
    private val coroutinesDispatchers: CoroutineDispatchers,
    private val rxSchedulers: RxSchedulers,
    private val disposables: CompositeDisposable
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast is needed because modelClass is never looked at. Whatever class is asked
     * for, a QrReaderViewModel is built and returned as T, so this factory should only be asked
     * for that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        QrReaderViewModel(
            getBarcodeScannerFooterTextUseCase = getBarcodeScannerFooterTextUseCase,
            getBarcodeScannerHeaderTextUseCase = getBarcodeScannerHeaderTextUseCase,
            pairDeviceViaBarcodeUseCase = pairDeviceViaBarcodeUseCase,
            pairWebMonitorViaBarcode = pairWebMonitorViaBarcodeUseCase,
            registerDeviceAsCameraPhoneUseCase = registerDeviceAsCameraPhoneUseCase,
            qrReaderNavigator = qrReaderNavigator,
            qrReaderAnalytics = qrReaderAnalytics,
            qrBarcodePairingErrorMapper = qrBarcodePairingErrorMapper,
            deviceRegistrationErrorMapper = deviceRegistrationErrorMapper,
            coroutinesDispatchers = coroutinesDispatchers,
            rxSchedulers = rxSchedulers,
            disposables = disposables
        ) as T
}
