/*
 * Builds IntroViewModel instances for Dagger. get() resolves a Context and a Preferences from the
 * two held providers when it is called and passes them to newInstance, which calls the constructor
 * directly. create wraps the same two providers in a new factory.
 */
package io.evsavan.videos.presentation.features.bottomfragments.lottietips;

import android.content.Context;

import dagger.internal.Factory;

import io.evsavan.videos.data.Preferences;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> sharedPreferenceModelProvider;

  public IntroViewModel_Factory(Provider<Context> contextProvider,
      Provider<Preferences> sharedPreferenceModelProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferenceModelProvider = sharedPreferenceModelProvider;
  }

  @Override
  public IntroViewModel get() {
    // Both dependencies are fetched again on every get(), so each call builds a new view model
    // from whatever the providers return at that moment.
    return newInstance(contextProvider.get(), sharedPreferenceModelProvider.get());
  }

  public static IntroViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> sharedPreferenceModelProvider) {
    return new IntroViewModel_Factory(contextProvider, sharedPreferenceModelProvider);
  }

  public static IntroViewModel newInstance(Context context,
      Preferences sharedPreferenceModel) {
    return new IntroViewModel(context, sharedPreferenceModel);
  }
}
