/*
 * Builds RoleTutorialViewModel instances for Dagger from a Context provider and a Preferences
 * provider. get() reads both providers on every call and passes the values to newInstance, the
 * only place the constructor is called. create just wraps the providers, so no dependency is
 * resolved until get() runs.
 */
package io.evsavan.videos.presentation.features.auth.roletutorial;

import android.content.Context;

import dagger.internal.Factory;

import io.evsavan.videos.data.Preferences;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoleTutorialViewModel_Factory implements Factory<RoleTutorialViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> sharedPreferenceModelProvider;

  public RoleTutorialViewModel_Factory(Provider<Context> contextProvider,
      Provider<Preferences> sharedPreferenceModelProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferenceModelProvider = sharedPreferenceModelProvider;
  }

  @Override
  public RoleTutorialViewModel get() {
    // Context is read before preferences, matching the constructor's argument order.
    return newInstance(contextProvider.get(), sharedPreferenceModelProvider.get());
  }

  public static RoleTutorialViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> sharedPreferenceModelProvider) {
    return new RoleTutorialViewModel_Factory(contextProvider, sharedPreferenceModelProvider);
  }

  public static RoleTutorialViewModel newInstance(Context context,
      Preferences sharedPreferenceModel) {
    return new RoleTutorialViewModel(context, sharedPreferenceModel);
  }
}
