/*
 * Creates a new BatteryBroadcastReceiverManager on each get call by fetching an IReceiverManager
 * from the injected provider and passing it to the manager's constructor.
 */
package io.evsavan.zalravio.appcomponent.battery;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.receiver.IReceiverManager;

import javax.inject.Provider;

public final class BatteryBroadcastReceiverManager_Factory implements Factory<BatteryBroadcastReceiverManager> {
  private final Provider<IReceiverManager> receiverManagerProvider;

  public BatteryBroadcastReceiverManager_Factory(
      Provider<IReceiverManager> receiverManagerProvider) {
    this.receiverManagerProvider = receiverManagerProvider;
  }

  @Override
  public BatteryBroadcastReceiverManager get() {
    return newInstance(receiverManagerProvider.get());
  }

  public static BatteryBroadcastReceiverManager_Factory create(
      Provider<IReceiverManager> receiverManagerProvider) {
    return new BatteryBroadcastReceiverManager_Factory(receiverManagerProvider);
  }

  /**
   * Takes an already resolved receiver manager, so a caller can build the manager without going
   * through a Provider.
   */
  public static BatteryBroadcastReceiverManager newInstance(IReceiverManager receiverManager) {
    return new BatteryBroadcastReceiverManager(receiverManager);
  }
}
