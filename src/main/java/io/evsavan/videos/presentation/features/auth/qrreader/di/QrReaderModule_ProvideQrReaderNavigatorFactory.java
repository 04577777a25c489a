/*
 * Adapts QrReaderModule's provideQrReaderNavigator binding to Dagger's Factory interface. get
 * resolves a Context from its provider and passes it, with the held module instance, to the static
 * provideQrReaderNavigator. That method calls the module and rejects a null result.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.auth.qrreader.viewmodel.QrReaderNavigator;

import javax.inject.Provider;

public final class QrReaderModule_ProvideQrReaderNavigatorFactory implements Factory<QrReaderNavigator> {
    private final QrReaderModule module;

    private final Provider<Context> contextProvider;

    public QrReaderModule_ProvideQrReaderNavigatorFactory(QrReaderModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public QrReaderNavigator get() {
        return provideQrReaderNavigator(module, contextProvider.get());
    }

    public static QrReaderModule_ProvideQrReaderNavigatorFactory create(QrReaderModule module,
            Provider<Context> contextProvider) {
        return new QrReaderModule_ProvideQrReaderNavigatorFactory(module, contextProvider);
    }

    public static QrReaderNavigator provideQrReaderNavigator(QrReaderModule instance,
            Context context) {
        // checkNotNull throws a NullPointerException with this message if the module returns null,
        // because the provide method is not marked @Nullable.
        return Preconditions.checkNotNull(instance.provideQrReaderNavigator(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
