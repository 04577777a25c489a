/*
 * Supplies a CameraphoneLocalSettingsState to Dagger. get() reads Preferences from its provider,
 * passes it to StateModule.provideCameraphoneLocalSettingsState, which builds a
 * CameraphoneLocalSettingsStateImpl from it, and rejects a null result. The static methods let a
 * component create the factory or call the module with a Preferences it has already resolved.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsState;

import javax.inject.Provider;

public final class StateModule_ProvideCameraphoneLocalSettingsStateFactory implements Factory<CameraphoneLocalSettingsState> {
    private final StateModule module;

    private final Provider<Preferences> preferencesProvider;

    public StateModule_ProvideCameraphoneLocalSettingsStateFactory(StateModule module,
            Provider<Preferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CameraphoneLocalSettingsState get() {
        // Preferences is fetched before the module call on every get(). This factory keeps no
        // state between calls.
        return provideCameraphoneLocalSettingsState(module, preferencesProvider.get());
    }

    public static StateModule_ProvideCameraphoneLocalSettingsStateFactory create(StateModule module,
            Provider<Preferences> preferencesProvider) {
        return new StateModule_ProvideCameraphoneLocalSettingsStateFactory(module, preferencesProvider);
    }

    public static CameraphoneLocalSettingsState provideCameraphoneLocalSettingsState(StateModule instance,
            Preferences preferences) {
        // If the module returns null, NullPointerException is thrown with this message, so a null
        // settings state never reaches a consumer.
        return Preconditions.checkNotNull(instance.provideCameraphoneLocalSettingsState(preferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
