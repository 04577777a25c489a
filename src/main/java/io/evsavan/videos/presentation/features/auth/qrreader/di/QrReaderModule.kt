/*
 * Dagger module that wires the QR reader screen. It builds a QrReaderViewModelFactory from
 * injected use cases, dispatchers and schedulers, plus a navigator supplied by its own provider
 * method. Analytics, both error mappers and the disposable container are created inline here
 * rather than injected, so swapping them means editing this module.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.di

import android.content.Context

import dagger.Module
import dagger.Provides

import io.evsavan.videos.domain.usecases.GetBarcodeScannerFooterTextUseCase
import io.evsavan.videos.domain.usecases.GetBarcodeScannerHeaderTextUseCase
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase
import io.evsavan.videos.domain.usecases.pairing.PairWebMonitorViaBarcodeUseCase
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.auth.qrreader.view.DeviceRegistrationErrorMapperImpl
import io.evsavan.videos.presentation.features.auth.qrreader.view.QrBarcodePairingErrorMapperImpl
import io.evsavan.videos.presentation.features.auth.qrreader.view.QrReaderAnalyticsImpl
import io.evsavan.videos.presentation.features.auth.qrreader.view.QrReaderNavigatorImpl
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderNavigator
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderViewModelFactory
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Singleton

@Module
class QrReaderModule {

    @Provides
    @Singleton
    fun provideQrReaderViewModelFactory(
        getBarcodeScannerFooterTextUseCase: GetBarcodeScannerFooterTextUseCase,
        getBarcodeScannerHeaderTextUseCase: GetBarcodeScannerHeaderTextUseCase,
        pairDeviceViaBarcodeUseCase: PairDeviceViaBarcodeUseCase,
        pairWebMonitorViaBarcodeUseCase: PairWebMonitorViaBarcodeUseCase,
        coroutinesDispatchers: CoroutineDispatchers,
        rxSchedulers: RxSchedulers,
        qrReaderNavigator: QrReaderNavigator,
        registerDeviceAsCameraPhoneUseCase: RegisterDeviceAsCameraPhoneUseCase,
        context: Context
    ) = QrReaderViewModelFactory(
        getBarcodeScannerFooterTextUseCase = getBarcodeScannerFooterTextUseCase,
        getBarcodeScannerHeaderTextUseCase = getBarcodeScannerHeaderTextUseCase,
        pairDeviceViaBarcodeUseCase = pairDeviceViaBarcodeUseCase,
        pairWebMonitorViaBarcodeUseCase = pairWebMonitorViaBarcodeUseCase,
        registerDeviceAsCameraPhoneUseCase = registerDeviceAsCameraPhoneUseCase,
        qrReaderAnalytics = QrReaderAnalyticsImpl(),
        qrReaderNavigator = qrReaderNavigator,
        qrBarcodePairingErrorMapper = QrBarcodePairingErrorMapperImpl(context),
        deviceRegistrationErrorMapper = DeviceRegistrationErrorMapperImpl(),
        coroutinesDispatchers = coroutinesDispatchers,
        rxSchedulers = rxSchedulers,
        disposables = CompositeDisposable()
    )

    /**
     * Returns the interface type, so Dagger binds QrReaderNavigator to one QrReaderNavigatorImpl
     * built with the injected Context. That instance has no Activity until attachActivity is
     * called on it, and until then its navigation calls do nothing.
     */
    @Provides
    @Singleton
    fun provideQrReaderNavigator(
        context: Context,
    ): QrReaderNavigator {
        return QrReaderNavigatorImpl(context)
    }
}
