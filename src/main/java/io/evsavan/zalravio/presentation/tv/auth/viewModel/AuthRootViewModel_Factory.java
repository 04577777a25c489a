/*
 * Builds AuthRootViewModel instances for Dagger. get pulls a BuildConfigWrapper from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package io.evsavan.zalravio.presentation.tv.auth.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthRootViewModel_Factory implements Factory<AuthRootViewModel> {
  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private AuthRootViewModel_Factory(Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public AuthRootViewModel get() {
    // Queries the provider and constructs anew on every call, so two gets give two distinct view
    // models.
    return newInstance(buildConfigWrapperProvider.get());
  }

  public static AuthRootViewModel_Factory create(
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new AuthRootViewModel_Factory(buildConfigWrapperProvider);
  }

  // Static so that callers already holding a BuildConfigWrapper can build the view model without a
  // factory instance.
  public static AuthRootViewModel newInstance(BuildConfigWrapper buildConfigWrapper) {
    return new AuthRootViewModel(buildConfigWrapper);
  }
}
