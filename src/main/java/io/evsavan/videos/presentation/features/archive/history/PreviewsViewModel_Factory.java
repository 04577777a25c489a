/*
 * Builds PreviewsViewModel instances for Dagger. Each get() pulls a Context and a Preferences from
 * its providers and passes them to the package-private constructor through newInstance. Every call
 * makes a new view model; nothing is cached here.
 */
package io.evsavan.videos.presentation.features.archive.history;

import android.content.Context;

import dagger.internal.Factory;

import io.evsavan.videos.data.Preferences;

import javax.inject.Provider;

public final class PreviewsViewModel_Factory implements Factory<PreviewsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> sharedPreferenceModelProvider;

  public PreviewsViewModel_Factory(Provider<Context> contextProvider,
      Provider<Preferences> sharedPreferenceModelProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferenceModelProvider = sharedPreferenceModelProvider;
  }

  @Override
  public PreviewsViewModel get() {
    return newInstance(contextProvider.get(), sharedPreferenceModelProvider.get());
  }

  public static PreviewsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> sharedPreferenceModelProvider) {
    return new PreviewsViewModel_Factory(contextProvider, sharedPreferenceModelProvider);
  }

  /**
   * Lives in the same package as PreviewsViewModel so it can reach the constructor, which is not
   * public. The Context passed must be the Application.
   */
  public static PreviewsViewModel newInstance(Context context,
      Preferences sharedPreferenceModel) {
    return new PreviewsViewModel(context, sharedPreferenceModel);
  }
}
