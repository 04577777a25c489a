/*
 * Assembles DeviceInfoInteractor objects from two interface-typed dependencies: a battery
 * broadcast receiver manager and a device info repository. get asks each provider for a value and
 * passes both to newInstance, which calls the interactor's constructor. The factory holds only the
 * two providers, so it keeps no state between calls. create exists so the factory can be built
 * without naming the constructor.
 */
package io.evsavan.zalravio.appcomponent.domain.interactor;

import dagger.internal.Factory;

import io.evsavan.zalravio.appcomponent.battery.IBatteryBroadcastReceiverManager;
import io.evsavan.zalravio.appcomponent.domain.repository.IDeviceInfoRepository;

import javax.inject.Provider;

public final class DeviceInfoInteractor_Factory implements Factory<DeviceInfoInteractor> {
  /**
   * Typed by the IBatteryBroadcastReceiverManager interface, so any binding of that interface can
   * be supplied.
   */
  private final Provider<IBatteryBroadcastReceiverManager> batteryBroadcastReceiverManagerProvider;

  private final Provider<IDeviceInfoRepository> deviceInfoRepositoryProvider;

  public DeviceInfoInteractor_Factory(
      Provider<IBatteryBroadcastReceiverManager> batteryBroadcastReceiverManagerProvider,
      Provider<IDeviceInfoRepository> deviceInfoRepositoryProvider) {
    this.batteryBroadcastReceiverManagerProvider = batteryBroadcastReceiverManagerProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public DeviceInfoInteractor get() {
    // Both providers are read on every call, the battery manager first and then the repository.
    return newInstance(batteryBroadcastReceiverManagerProvider.get(), deviceInfoRepositoryProvider.get());
  }

  public static DeviceInfoInteractor_Factory create(
      Provider<IBatteryBroadcastReceiverManager> batteryBroadcastReceiverManagerProvider,
      Provider<IDeviceInfoRepository> deviceInfoRepositoryProvider) {
    return new DeviceInfoInteractor_Factory(batteryBroadcastReceiverManagerProvider, deviceInfoRepositoryProvider);
  }

  public static DeviceInfoInteractor newInstance(
      IBatteryBroadcastReceiverManager batteryBroadcastReceiverManager,
      IDeviceInfoRepository deviceInfoRepository) {
    return new DeviceInfoInteractor(batteryBroadcastReceiverManager, deviceInfoRepository);
  }
}
