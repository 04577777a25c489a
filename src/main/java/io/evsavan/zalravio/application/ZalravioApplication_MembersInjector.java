/*
 * Fills a ZalravioApplication's worker factory, crash logger, preferences wrapper and device
 * repository fields from four providers kept since creation. create stores the providers.
 * injectMembers then asks each provider for a value in a fixed order and passes it to the matching
 * static setter. Callers that already hold a value can use those setters directly.
 */
package io.evsavan.zalravio.application;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.evsavan.common.log.ZalravioCrashlyticsLogger;
import io.evsavan.zalravio.application.data.repository.DeviceRepository;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

/**
 * Sets the four injected fields of a ZalravioApplication after it is constructed, since the
 * platform creates the Application itself and no constructor injection is possible.
 */
public final class ZalravioApplication_MembersInjector implements MembersInjector<ZalravioApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<ZalravioCrashlyticsLogger> crashlyticsLoggerProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private ZalravioApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<ZalravioCrashlyticsLogger> crashlyticsLoggerProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.crashlyticsLoggerProvider = crashlyticsLoggerProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  /**
   * Resolves the providers in declaration order. If one get() throws, the fields after it stay
   * unset while the earlier ones are already written.
   */
  @Override
  public void injectMembers(ZalravioApplication instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectCrashlyticsLogger(instance, crashlyticsLoggerProvider.get());
    injectSharedPrefWrapper(instance, sharedPrefWrapperProvider.get());
    injectDeviceRepository(instance, deviceRepositoryProvider.get());
  }

  /**
   * This is the only way to build the injector, since the constructor is private. The providers
   * are kept, not resolved, so nothing is created until injectMembers runs.
   */
  public static MembersInjector<ZalravioApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<ZalravioCrashlyticsLogger> crashlyticsLoggerProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new ZalravioApplication_MembersInjector(workerFactoryProvider, crashlyticsLoggerProvider, sharedPrefWrapperProvider, deviceRepositoryProvider);
  }

  /**
   * Writes the field directly, so the field on ZalravioApplication cannot be private. The same
   * holds for the three setters below.
   */
  public static void injectWorkerFactory(ZalravioApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectCrashlyticsLogger(ZalravioApplication instance,
      ZalravioCrashlyticsLogger crashlyticsLogger) {
    instance.crashlyticsLogger = crashlyticsLogger;
  }

  public static void injectSharedPrefWrapper(ZalravioApplication instance,
      ISharedPrefWrapper sharedPrefWrapper) {
    instance.sharedPrefWrapper = sharedPrefWrapper;
  }

  public static void injectDeviceRepository(ZalravioApplication instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
