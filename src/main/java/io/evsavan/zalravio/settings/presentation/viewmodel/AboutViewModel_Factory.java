/*
 * Builds AboutViewModel instances from four providers: analytics sender, build-config wrapper,
 * host factory and device repository. A factory made by create or by the constructor holds the
 * providers. Each get call resolves all four and passes them, in that fixed order, to newInstance,
 * which invokes the view model constructor. Callers that already hold the four objects can call
 * newInstance directly.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.network.IHostFactory;

import javax.inject.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<BuildConfigWrapper> buildconfigProvider;

  private final Provider<IHostFactory> hostFactoryProvider;

  private final Provider<IDeviceRepository> deviceRepositoryProvider;

  public AboutViewModel_Factory(Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<BuildConfigWrapper> buildconfigProvider, Provider<IHostFactory> hostFactoryProvider,
      Provider<IDeviceRepository> deviceRepositoryProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.buildconfigProvider = buildconfigProvider;
    this.hostFactoryProvider = hostFactoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public AboutViewModel get() {
    // Providers are queried in declaration order, with one get each. A provider that throws stops
    // construction before the later providers are touched.
    return newInstance(analyticsSenderProvider.get(), buildconfigProvider.get(), hostFactoryProvider.get(), deviceRepositoryProvider.get());
  }

  public static AboutViewModel_Factory create(
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<BuildConfigWrapper> buildconfigProvider, Provider<IHostFactory> hostFactoryProvider,
      Provider<IDeviceRepository> deviceRepositoryProvider) {
    return new AboutViewModel_Factory(analyticsSenderProvider, buildconfigProvider, hostFactoryProvider, deviceRepositoryProvider);
  }

  /**
   * The parameter order mirrors the AboutViewModel constructor. All four parameter types differ,
   * so a mismatch in order fails to compile rather than silently swapping values.
   */
  public static AboutViewModel newInstance(IAnalyticsSender analyticsSender,
      BuildConfigWrapper buildconfig, IHostFactory hostFactory,
      IDeviceRepository deviceRepository) {
    return new AboutViewModel(analyticsSender, buildconfig, hostFactory, deviceRepository);
  }
}
