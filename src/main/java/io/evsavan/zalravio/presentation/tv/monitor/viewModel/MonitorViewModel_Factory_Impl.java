/*
 * Adapts MonitorViewModel_Factory to the MonitorViewModel.Factory interface, so that create with a
 * camera id and location id forwards to the delegate's get. Each of the two static methods wraps a
 * new adapter in an InstanceFactory, typed as either the javax.inject or the Dagger Provider,
 * whose get returns that same adapter.
 */
package io.evsavan.zalravio.presentation.tv.monitor.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MonitorViewModel_Factory_Impl implements MonitorViewModel.Factory {
  private final MonitorViewModel_Factory delegateFactory;

  MonitorViewModel_Factory_Impl(MonitorViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MonitorViewModel create(String cameraId, String locationId) {
    return delegateFactory.get(cameraId, locationId);
  }

  public static Provider<MonitorViewModel.Factory> create(MonitorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MonitorViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MonitorViewModel.Factory> createFactoryProvider(
      MonitorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MonitorViewModel_Factory_Impl(delegateFactory));
  }
}
