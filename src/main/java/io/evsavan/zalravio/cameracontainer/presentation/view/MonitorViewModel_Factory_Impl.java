/*
 * Adapts MonitorViewModel_Factory to the MonitorViewModel.Factory interface, forwarding
 * containerType and locationId unchanged to get; create wraps one adapter in an InstanceFactory
 * provider that returns that instance on every call.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MonitorViewModel_Factory_Impl implements MonitorViewModel.Factory {
  private final MonitorViewModel_Factory delegateFactory;

  MonitorViewModel_Factory_Impl(MonitorViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MonitorViewModel create(ContainerType containerType, String locationId) {
    return delegateFactory.get(containerType, locationId);
  }

  public static Provider<MonitorViewModel.Factory> create(
      MonitorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MonitorViewModel_Factory_Impl(delegateFactory));
  }
}
