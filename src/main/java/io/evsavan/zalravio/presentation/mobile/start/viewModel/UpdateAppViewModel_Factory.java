/*
 * Builds UpdateAppViewModel instances for Dagger from a single BuildConfigWrapper provider. create
 * stores the provider, and each get call reads it once and passes the value to newInstance, which
 * calls the constructor.
 */
package io.evsavan.zalravio.presentation.mobile.start.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;

public final class UpdateAppViewModel_Factory implements Factory<UpdateAppViewModel> {
  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private UpdateAppViewModel_Factory(Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public UpdateAppViewModel get() {
    // Every call returns a new view model and reads the provider again.
    return newInstance(buildConfigWrapperProvider.get());
  }

  public static UpdateAppViewModel_Factory create(
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new UpdateAppViewModel_Factory(buildConfigWrapperProvider);
  }

  public static UpdateAppViewModel newInstance(BuildConfigWrapper buildConfigWrapper) {
    return new UpdateAppViewModel(buildConfigWrapper);
  }
}
