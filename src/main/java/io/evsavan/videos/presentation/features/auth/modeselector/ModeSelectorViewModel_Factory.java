/*
 * Builds ModeSelectorViewModel instances for Dagger from a Context and the app's Preferences. get
 * pulls both values from their providers and delegates to newInstance, which calls the constructor
 * directly. create and newInstance let other code build this factory, or a view model, without
 * going through the providers.
 */
package io.evsavan.videos.presentation.features.auth.modeselector;

import android.content.Context;

import dagger.internal.Factory;

import io.evsavan.videos.data.Preferences;

import javax.inject.Provider;

public final class ModeSelectorViewModel_Factory implements Factory<ModeSelectorViewModel> {
    private final Provider<Context> contextProvider;

    private final Provider<Preferences> sharedPreferenceModelProvider;

    public ModeSelectorViewModel_Factory(Provider<Context> contextProvider,
            Provider<Preferences> sharedPreferenceModelProvider) {
        this.contextProvider = contextProvider;
        this.sharedPreferenceModelProvider = sharedPreferenceModelProvider;
    }

    @Override
    public ModeSelectorViewModel get() {
        // Each call yields a new view model built from freshly provided arguments; nothing is
        // cached here.
        return newInstance(contextProvider.get(), sharedPreferenceModelProvider.get());
    }

    public static ModeSelectorViewModel_Factory create(Provider<Context> contextProvider,
            Provider<Preferences> sharedPreferenceModelProvider) {
        return new ModeSelectorViewModel_Factory(contextProvider, sharedPreferenceModelProvider);
    }

    public static ModeSelectorViewModel newInstance(Context context,
            Preferences sharedPreferenceModel) {
        return new ModeSelectorViewModel(context, sharedPreferenceModel);
    }
}
