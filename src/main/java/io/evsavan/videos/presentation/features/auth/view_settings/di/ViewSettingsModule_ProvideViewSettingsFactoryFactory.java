/*
 * Supplies a ViewSettingsViewModelFactory by calling the module's provideViewSettingsFactory with
 * Preferences taken from a provider. get reads the Preferences provider on every call and
 * delegates to the static method. That method throws NullPointerException if the module returns
 * null. Nothing is cached here, so any single-instance behaviour comes from a wrapper such as
 * DoubleCheck that the caller adds.
 */
package io.evsavan.videos.presentation.features.auth.view_settings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.presentation.features.auth.view_settings.viewmodel.ViewSettingsViewModelFactory;

import javax.inject.Provider;

public final class ViewSettingsModule_ProvideViewSettingsFactoryFactory implements Factory<ViewSettingsViewModelFactory> {
  private final ViewSettingsModule module;

  private final Provider<Preferences> preferencesProvider;

  public ViewSettingsModule_ProvideViewSettingsFactoryFactory(ViewSettingsModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ViewSettingsViewModelFactory get() {
    return provideViewSettingsFactory(module, preferencesProvider.get());
  }

  public static ViewSettingsModule_ProvideViewSettingsFactoryFactory create(ViewSettingsModule module,
      Provider<Preferences> preferencesProvider) {
    return new ViewSettingsModule_ProvideViewSettingsFactoryFactory(module, preferencesProvider);
  }

  /**
   * Can be called without a Factory instance when the module and Preferences are already at hand.
   */
  public static ViewSettingsViewModelFactory provideViewSettingsFactory(ViewSettingsModule instance,
      Preferences preferences) {
    return Preconditions.checkNotNull(instance.provideViewSettingsFactory(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
