/*
 * Builds CameraphoneLocalSettingsStateImpl objects for the injector, pulling one Preferences from
 * the held provider on every get() call.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings;

import dagger.internal.Factory;

import io.evsavan.videos.data.Preferences;

import javax.inject.Provider;

public final class CameraphoneLocalSettingsStateImpl_Factory implements Factory<CameraphoneLocalSettingsStateImpl> {
  private final Provider<Preferences> localPreferencesProvider;

  public CameraphoneLocalSettingsStateImpl_Factory(Provider<Preferences> localPreferencesProvider) {
    this.localPreferencesProvider = localPreferencesProvider;
  }

  @Override
  public CameraphoneLocalSettingsStateImpl get() {
    return newInstance(localPreferencesProvider.get());
  }

  public static CameraphoneLocalSettingsStateImpl_Factory create(
      Provider<Preferences> localPreferencesProvider) {
    return new CameraphoneLocalSettingsStateImpl_Factory(localPreferencesProvider);
  }

  /**
   * Static path for callers that already hold a Preferences. get() also routes through here, so
   * both paths construct the object the same way.
   */
  public static CameraphoneLocalSettingsStateImpl newInstance(Preferences localPreferences) {
    return new CameraphoneLocalSettingsStateImpl(localPreferences);
  }
}
