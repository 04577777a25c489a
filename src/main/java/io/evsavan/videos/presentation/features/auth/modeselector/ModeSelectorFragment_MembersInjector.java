/*
 * Injects a ViewModelProvider.Factory into a ModeSelectorFragment's viewModelFactory field for
 * Dagger. injectMembers asks the provider for a value and hands it to the static
 * injectViewModelFactory, which assigns the field directly. That direct assignment from another
 * class means the field cannot be private, and it must be set before the fragment reads it.
 */
package io.evsavan.videos.presentation.features.auth.modeselector;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModeSelectorFragment_MembersInjector implements MembersInjector<ModeSelectorFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public ModeSelectorFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<ModeSelectorFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new ModeSelectorFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ModeSelectorFragment instance) {
        // The provider is asked on every injection; whether each fragment gets the same factory
        // depends on how that binding is scoped.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(ModeSelectorFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
