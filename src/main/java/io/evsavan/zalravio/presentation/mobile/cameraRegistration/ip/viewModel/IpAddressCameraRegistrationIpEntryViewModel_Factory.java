/*
 * Builds IpAddressCameraRegistrationIpEntryViewModel instances from two providers: a use case that
 * fetches discovered camera info and a ResourceManager. create stores the providers without
 * reading them. get reads both on each call and passes them to newInstance, the only place the
 * constructor is called.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.cameras.domain.useCase.GetDiscoveredZalravioCameraInfoUseCase;

public final class IpAddressCameraRegistrationIpEntryViewModel_Factory implements Factory<IpAddressCameraRegistrationIpEntryViewModel> {
  private final Provider<GetDiscoveredZalravioCameraInfoUseCase> getDiscoveredZalravioCameraInfoUseCaseProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  /**
   * The constructor is private, so the static create is the entry point. The providers are kept as
   * given, so a failing provider surfaces only when get is called.
   */
  private IpAddressCameraRegistrationIpEntryViewModel_Factory(
      Provider<GetDiscoveredZalravioCameraInfoUseCase> getDiscoveredZalravioCameraInfoUseCaseProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.getDiscoveredZalravioCameraInfoUseCaseProvider = getDiscoveredZalravioCameraInfoUseCaseProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public IpAddressCameraRegistrationIpEntryViewModel get() {
    return newInstance(getDiscoveredZalravioCameraInfoUseCaseProvider.get(), resourceManagerProvider.get());
  }

  public static IpAddressCameraRegistrationIpEntryViewModel_Factory create(
      Provider<GetDiscoveredZalravioCameraInfoUseCase> getDiscoveredZalravioCameraInfoUseCaseProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new IpAddressCameraRegistrationIpEntryViewModel_Factory(getDiscoveredZalravioCameraInfoUseCaseProvider, resourceManagerProvider);
  }

  /**
   * Can be called directly with ready values, bypassing the providers, for example to build the
   * view model with substitute dependencies.
   */
  public static IpAddressCameraRegistrationIpEntryViewModel newInstance(
      GetDiscoveredZalravioCameraInfoUseCase getDiscoveredZalravioCameraInfoUseCase,
      ResourceManager resourceManager) {
    return new IpAddressCameraRegistrationIpEntryViewModel(getDiscoveredZalravioCameraInfoUseCase, resourceManager);
  }
}
