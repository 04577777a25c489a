/*
 * Builds AboutViewModel from six dependencies: an analytics sender, a host factory, a device
 * repository, a build-config wrapper, a profile provider and an app-update checker. The factory
 * keeps one Provider for each dependency. On every get it resolves all six and passes them by
 * position to newInstance, which calls the AboutViewModel constructor. The static create is the
 * way to obtain a factory, since the constructor is private.
 */
package io.evsavan.zalravio.presentation.mobile.settings.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.domain.provider.ProfileProvider;
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository;
import io.evsavan.zalravio.application.googleServices.appupdate.AppUpdateChecker;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.network.IHostFactory;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<IHostFactory> hostFactoryProvider;

  private final Provider<IDeviceRepository> deviceRepositoryProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  /**
   * Holds the Provider<ProfileProvider>, and its get supplies the fifth constructor argument.
   */
  private final Provider<ProfileProvider> profileProvider;

  private final Provider<AppUpdateChecker> appUpdateCheckerProvider;

  private AboutViewModel_Factory(Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<IHostFactory> hostFactoryProvider,
      Provider<IDeviceRepository> deviceRepositoryProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<AppUpdateChecker> appUpdateCheckerProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.hostFactoryProvider = hostFactoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
    this.profileProvider = profileProvider;
    this.appUpdateCheckerProvider = appUpdateCheckerProvider;
  }

  @Override
  public AboutViewModel get() {
    // Every call resolves all six providers, so each AboutViewModel receives whatever instances
    // those providers hand out at that moment. Nothing is cached in this factory.
    return newInstance(analyticsSenderProvider.get(), hostFactoryProvider.get(), deviceRepositoryProvider.get(), buildConfigWrapperProvider.get(), profileProvider.get(), appUpdateCheckerProvider.get());
  }

  public static AboutViewModel_Factory create(Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<IHostFactory> hostFactoryProvider,
      Provider<IDeviceRepository> deviceRepositoryProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<AppUpdateChecker> appUpdateCheckerProvider) {
    return new AboutViewModel_Factory(analyticsSenderProvider, hostFactoryProvider, deviceRepositoryProvider, buildConfigWrapperProvider, profileProvider, appUpdateCheckerProvider);
  }

  /**
   * Values are forwarded by position, not by name, so the argument order must match the
   * AboutViewModel constructor exactly.
   */
  public static AboutViewModel newInstance(IAnalyticsSender analyticsSender,
      IHostFactory hostFactory, IDeviceRepository deviceRepository,
      BuildConfigWrapper buildConfigWrapper, ProfileProvider profileProvider,
      AppUpdateChecker appUpdateChecker) {
    return new AboutViewModel(analyticsSender, hostFactory, deviceRepository, buildConfigWrapper, profileProvider, appUpdateChecker);
  }
}
