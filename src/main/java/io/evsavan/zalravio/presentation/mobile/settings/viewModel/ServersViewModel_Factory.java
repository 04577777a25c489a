/*
 * Builds ServersViewModel from a shared-preferences wrapper, a sign-out use case, a build-config
 * wrapper and the concrete ApiTokenResolverImpl. create stores a Provider for each. Each get
 * resolves all four and forwards them in order to newInstance, which calls the ServersViewModel
 * constructor.
 */
package io.evsavan.zalravio.presentation.mobile.settings.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.useCase.SignOutUseCase;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.presentation.kmm.ApiTokenResolverImpl;

public final class ServersViewModel_Factory implements Factory<ServersViewModel> {
  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<SignOutUseCase> signOutUseCaseProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  /**
   * This field is typed on the concrete ApiTokenResolverImpl rather than an interface, so the
   * binding graph must be able to supply that class itself.
   */
  private final Provider<ApiTokenResolverImpl> apiTokenResolverImplProvider;

  private ServersViewModel_Factory(Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<SignOutUseCase> signOutUseCaseProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<ApiTokenResolverImpl> apiTokenResolverImplProvider) {
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.signOutUseCaseProvider = signOutUseCaseProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
    this.apiTokenResolverImplProvider = apiTokenResolverImplProvider;
  }

  @Override
  public ServersViewModel get() {
    // Each call resolves every provider again. An unscoped binding yields a new dependency per
    // view model, while a scoped binding yields the shared instance.
    return newInstance(sharedPrefWrapperProvider.get(), signOutUseCaseProvider.get(), buildConfigWrapperProvider.get(), apiTokenResolverImplProvider.get());
  }

  public static ServersViewModel_Factory create(
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<SignOutUseCase> signOutUseCaseProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<ApiTokenResolverImpl> apiTokenResolverImplProvider) {
    return new ServersViewModel_Factory(sharedPrefWrapperProvider, signOutUseCaseProvider, buildConfigWrapperProvider, apiTokenResolverImplProvider);
  }

  /**
   * Arguments are passed by position, so their order here must match ServersViewModel's
   * constructor.
   */
  public static ServersViewModel newInstance(ISharedPrefWrapper sharedPrefWrapper,
      SignOutUseCase signOutUseCase, BuildConfigWrapper buildConfigWrapper,
      ApiTokenResolverImpl apiTokenResolverImpl) {
    return new ServersViewModel(sharedPrefWrapper, signOutUseCase, buildConfigWrapper, apiTokenResolverImpl);
  }
}
