/*
 * Builds SettingsViewModel instances from a single BuildConfigWrapper provider. The create method
 * stores the provider, and get resolves it and passes the result to newInstance.
 */
package io.evsavan.zalravio.presentation.tv.settings.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private SettingsViewModel_Factory(Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The provider is resolved on each call, so a new SettingsViewModel is returned every time.
    return newInstance(buildConfigWrapperProvider.get());
  }

  /**
   * The constructor is private, so outside code obtains a factory only through this method.
   */
  public static SettingsViewModel_Factory create(
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new SettingsViewModel_Factory(buildConfigWrapperProvider);
  }

  public static SettingsViewModel newInstance(BuildConfigWrapper buildConfigWrapper) {
    return new SettingsViewModel(buildConfigWrapper);
  }
}
