/*
 * Dagger Factory for ProfileHolder that resolves its preferences dependency through a provider.
 */
package io.evsavan.videos.data.api.cameraphone.profile;

import dagger.internal.Factory;

import io.evsavan.videos.data.Preferences;

import javax.inject.Provider;

public final class ProfileHolder_Factory implements Factory<ProfileHolder> {
  private final Provider<Preferences> sharedPreferenceModelProvider;

  public ProfileHolder_Factory(Provider<Preferences> sharedPreferenceModelProvider) {
    this.sharedPreferenceModelProvider = sharedPreferenceModelProvider;
  }

  @Override
  public ProfileHolder get() {
    // Fetches preferences from the provider on each call and returns a new ProfileHolder; no
    // instance is cached here.
    return newInstance(sharedPreferenceModelProvider.get());
  }

  public static ProfileHolder_Factory create(
      Provider<Preferences> sharedPreferenceModelProvider) {
    return new ProfileHolder_Factory(sharedPreferenceModelProvider);
  }

  /**
   * Builds directly for callers that already hold a Preferences instance.
   */
  public static ProfileHolder newInstance(Preferences sharedPreferenceModel) {
    return new ProfileHolder(sharedPreferenceModel);
  }
}
