/*
 * Adapts QrReaderModule's provideQrReaderViewModelFactory binding to Dagger's Factory interface.
 * It keeps the module together with nine dependency providers covering scanner text, barcode
 * pairing, camera phone registration, threading and navigation. get asks every provider for a
 * value and passes the results, with the module, to the static provideQrReaderViewModelFactory,
 * which calls the module method and refuses a null result. create and that static method give a
 * component two routes in: a reusable factory object, or a one-off call with values it already
 * holds.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.usecases.GetBarcodeScannerFooterTextUseCase;
import io.evsavan.videos.domain.usecases.GetBarcodeScannerHeaderTextUseCase;
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase;
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase;
import io.evsavan.videos.domain.usecases.pairing.PairWebMonitorViaBarcodeUseCase;
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderNavigator;
import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderViewModelFactory;

import javax.inject.Provider;

/**
 * No instance is cached here; every get call runs the module method again.
 */
public final class QrReaderModule_ProvideQrReaderViewModelFactoryFactory implements Factory<QrReaderViewModelFactory> {
    /**
     * The module object is kept because its provide method is an instance method and needs a
     * receiver.
     */
    private final QrReaderModule module;

    /**
     * Dependencies are stored as Providers, not values. None is created until get is called, and
     * each call may receive a different instance.
     */
    private final Provider<GetBarcodeScannerFooterTextUseCase> getBarcodeScannerFooterTextUseCaseProvider;

    private final Provider<GetBarcodeScannerHeaderTextUseCase> getBarcodeScannerHeaderTextUseCaseProvider;

    private final Provider<PairDeviceViaBarcodeUseCase> pairDeviceViaBarcodeUseCaseProvider;

    private final Provider<PairWebMonitorViaBarcodeUseCase> pairWebMonitorViaBarcodeUseCaseProvider;

    private final Provider<CoroutineDispatchers> coroutinesDispatchersProvider;

    private final Provider<RxSchedulers> rxSchedulersProvider;

    private final Provider<QrReaderNavigator> qrReaderNavigatorProvider;

    private final Provider<RegisterDeviceAsCameraPhoneUseCase> registerDeviceAsCameraPhoneUseCaseProvider;

    /**
     * Context comes last in every signature here. Keep its position in step across the
     * constructor, create, get and the static provide method.
     */
    private final Provider<Context> contextProvider;

    /**
     * Only stores references; no provider is invoked until get runs.
     */
    public QrReaderModule_ProvideQrReaderViewModelFactoryFactory(QrReaderModule module,
            Provider<GetBarcodeScannerFooterTextUseCase> getBarcodeScannerFooterTextUseCaseProvider,
            Provider<GetBarcodeScannerHeaderTextUseCase> getBarcodeScannerHeaderTextUseCaseProvider,
            Provider<PairDeviceViaBarcodeUseCase> pairDeviceViaBarcodeUseCaseProvider,
            Provider<PairWebMonitorViaBarcodeUseCase> pairWebMonitorViaBarcodeUseCaseProvider,
            Provider<CoroutineDispatchers> coroutinesDispatchersProvider,
            Provider<RxSchedulers> rxSchedulersProvider,
            Provider<QrReaderNavigator> qrReaderNavigatorProvider,
            Provider<RegisterDeviceAsCameraPhoneUseCase> registerDeviceAsCameraPhoneUseCaseProvider,
            Provider<Context> contextProvider) {
        this.module = module;
        this.getBarcodeScannerFooterTextUseCaseProvider = getBarcodeScannerFooterTextUseCaseProvider;
        this.getBarcodeScannerHeaderTextUseCaseProvider = getBarcodeScannerHeaderTextUseCaseProvider;
        this.pairDeviceViaBarcodeUseCaseProvider = pairDeviceViaBarcodeUseCaseProvider;
        this.pairWebMonitorViaBarcodeUseCaseProvider = pairWebMonitorViaBarcodeUseCaseProvider;
        this.coroutinesDispatchersProvider = coroutinesDispatchersProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
        this.qrReaderNavigatorProvider = qrReaderNavigatorProvider;
        this.registerDeviceAsCameraPhoneUseCaseProvider = registerDeviceAsCameraPhoneUseCaseProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public QrReaderViewModelFactory get() {
        // Providers are called left to right in parameter order. Each parameter has its own
        // distinct type, so a misplaced argument fails to compile rather than silently swapping
        // values such as the header and footer text use cases.
        return provideQrReaderViewModelFactory(module, getBarcodeScannerFooterTextUseCaseProvider.get(), getBarcodeScannerHeaderTextUseCaseProvider.get(), pairDeviceViaBarcodeUseCaseProvider.get(), pairWebMonitorViaBarcodeUseCaseProvider.get(), coroutinesDispatchersProvider.get(), rxSchedulersProvider.get(), qrReaderNavigatorProvider.get(), registerDeviceAsCameraPhoneUseCaseProvider.get(), contextProvider.get());
    }

    /**
     * Static counterpart of the constructor, with the same parameter order, for components that
     * build this factory from their own providers.
     */
    public static QrReaderModule_ProvideQrReaderViewModelFactoryFactory create(QrReaderModule module,
            Provider<GetBarcodeScannerFooterTextUseCase> getBarcodeScannerFooterTextUseCaseProvider,
            Provider<GetBarcodeScannerHeaderTextUseCase> getBarcodeScannerHeaderTextUseCaseProvider,
            Provider<PairDeviceViaBarcodeUseCase> pairDeviceViaBarcodeUseCaseProvider,
            Provider<PairWebMonitorViaBarcodeUseCase> pairWebMonitorViaBarcodeUseCaseProvider,
            Provider<CoroutineDispatchers> coroutinesDispatchersProvider,
            Provider<RxSchedulers> rxSchedulersProvider,
            Provider<QrReaderNavigator> qrReaderNavigatorProvider,
            Provider<RegisterDeviceAsCameraPhoneUseCase> registerDeviceAsCameraPhoneUseCaseProvider,
            Provider<Context> contextProvider) {
        return new QrReaderModule_ProvideQrReaderViewModelFactoryFactory(module, getBarcodeScannerFooterTextUseCaseProvider, getBarcodeScannerHeaderTextUseCaseProvider, pairDeviceViaBarcodeUseCaseProvider, pairWebMonitorViaBarcodeUseCaseProvider, coroutinesDispatchersProvider, rxSchedulersProvider, qrReaderNavigatorProvider, registerDeviceAsCameraPhoneUseCaseProvider, contextProvider);
    }

    /**
     * Takes already resolved values, so callers that hold instances can skip the providers. The
     * only work it adds over calling the module directly is the null check.
     */
    public static QrReaderViewModelFactory provideQrReaderViewModelFactory(QrReaderModule instance,
            GetBarcodeScannerFooterTextUseCase getBarcodeScannerFooterTextUseCase,
            GetBarcodeScannerHeaderTextUseCase getBarcodeScannerHeaderTextUseCase,
            PairDeviceViaBarcodeUseCase pairDeviceViaBarcodeUseCase,
            PairWebMonitorViaBarcodeUseCase pairWebMonitorViaBarcodeUseCase,
            CoroutineDispatchers coroutinesDispatchers, RxSchedulers rxSchedulers,
            QrReaderNavigator qrReaderNavigator,
            RegisterDeviceAsCameraPhoneUseCase registerDeviceAsCameraPhoneUseCase, Context context) {
        // checkNotNull throws a NullPointerException with this message when the module returns
        // null, because the provide method is not marked @Nullable. The failure therefore shows up
        // at injection time, not later inside the view model.
        return Preconditions.checkNotNull(instance.provideQrReaderViewModelFactory(getBarcodeScannerFooterTextUseCase, getBarcodeScannerHeaderTextUseCase, pairDeviceViaBarcodeUseCase, pairWebMonitorViaBarcodeUseCase, coroutinesDispatchers, rxSchedulers, qrReaderNavigator, registerDeviceAsCameraPhoneUseCase, context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
