/*
 * Builds a DeviceInfoManager for Dagger's object graph: create only stores the Context provider,
 * and each get call resolves a context and passes it to newInstance, which constructs a new
 * manager.
 */
package io.evsavan.zalravio.application.utils.hardware;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceInfoManager_Factory implements Factory<DeviceInfoManager> {
  private final Provider<Context> contextProvider;

  private DeviceInfoManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoManager get() {
    // The context is read here, at request time, not when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static DeviceInfoManager_Factory create(Provider<Context> contextProvider) {
    return new DeviceInfoManager_Factory(contextProvider);
  }

  public static DeviceInfoManager newInstance(Context context) {
    return new DeviceInfoManager(context);
  }
}
