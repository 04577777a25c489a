/*
 * Assembles a SettingsViewModel from an HTTP-to-file logger and a BuildConfigWrapper. Each comes
 * from its own provider when get() runs. A factory object holds the two providers, and newInstance
 * lets a caller pass ready instances and skip the providers.
 */
package io.evsavan.zalravio.presentation.kmm.ui.preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.common.log.HttpToFileLogger;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<HttpToFileLogger> httpLoggerProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private SettingsViewModel_Factory(Provider<HttpToFileLogger> httpLoggerProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.httpLoggerProvider = httpLoggerProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Both providers are asked again on every get, so the view model receives whatever those
    // providers return at that moment.
    return newInstance(httpLoggerProvider.get(), buildConfigWrapperProvider.get());
  }

  /**
   * A new factory is made per call because it holds these providers, unlike the shared
   * holder-based factories.
   */
  public static SettingsViewModel_Factory create(Provider<HttpToFileLogger> httpLoggerProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new SettingsViewModel_Factory(httpLoggerProvider, buildConfigWrapperProvider);
  }

  public static SettingsViewModel newInstance(HttpToFileLogger httpLogger,
      BuildConfigWrapper buildConfigWrapper) {
    return new SettingsViewModel(httpLogger, buildConfigWrapper);
  }
}
