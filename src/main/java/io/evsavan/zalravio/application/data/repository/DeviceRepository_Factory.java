/*
 * Supplies DeviceRepository objects built from the preferences wrapper and a BuildConfigWrapper,
 * both fetched from providers on each request.
 */
package io.evsavan.zalravio.application.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

public final class DeviceRepository_Factory implements Factory<DeviceRepository> {
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private DeviceRepository_Factory(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  /**
   * The preferences are resolved before the build config wrapper. A failure in the first leaves
   * the second unrequested, and no repository is built.
   */
  @Override
  public DeviceRepository get() {
    return newInstance(sharedPrefsProvider.get(), buildConfigWrapperProvider.get());
  }

  public static DeviceRepository_Factory create(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new DeviceRepository_Factory(sharedPrefsProvider, buildConfigWrapperProvider);
  }

  /**
   * This is the direct path that get uses, and it serves callers that already hold both values.
   */
  public static DeviceRepository newInstance(ISharedPrefWrapper sharedPrefs,
      BuildConfigWrapper buildConfigWrapper) {
    return new DeviceRepository(sharedPrefs, buildConfigWrapper);
  }
}
