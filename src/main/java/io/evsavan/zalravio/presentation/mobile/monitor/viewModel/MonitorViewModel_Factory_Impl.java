/*
 * Implements MonitorViewModel.Factory by forwarding create's five values unchanged to
 * delegateFactory.get, so each call yields a new view model. The static methods wrap one such
 * adapter in an InstanceFactory. Every lookup of that provider then returns the same adapter and,
 * through it, the same delegate factory.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel;

import io.evsavan.common.ui.WindowType;
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode;
import javax.inject.Provider;

/**
 * Implements MonitorViewModel.Factory by delegating to the generated factory, keeping callers
 * independent of Dagger types.
 */
public final class MonitorViewModel_Factory_Impl implements MonitorViewModel.Factory {
  private final MonitorViewModel_Factory delegateFactory;

  MonitorViewModel_Factory_Impl(MonitorViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MonitorViewModel create(String cameraId, String locationId, WindowType windowType, MonitorInitMode initMode, int deviceRotation) {
    return delegateFactory.get(cameraId, locationId, windowType, initMode, deviceRotation);
  }

  /**
   * The two static methods differ only in the Provider type they return, javax.inject or
   * dagger.internal. Each call builds its own adapter around the given delegate.
   */
  public static Provider<MonitorViewModel.Factory> create(MonitorViewModel_Factory delegateFactory) {
    return dagger.internal.InstanceFactory.create(new MonitorViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MonitorViewModel.Factory> createFactoryProvider(
      MonitorViewModel_Factory delegateFactory) {
    return dagger.internal.InstanceFactory.create(new MonitorViewModel_Factory_Impl(delegateFactory));
  }
}
