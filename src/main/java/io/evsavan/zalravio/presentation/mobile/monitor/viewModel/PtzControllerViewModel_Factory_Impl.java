/*
 * Exposes PtzControllerViewModel_Factory through the PtzControllerViewModel.Factory interface by
 * forwarding create(deviceId) to the delegate's get.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel;

import javax.inject.Provider;

public final class PtzControllerViewModel_Factory_Impl implements PtzControllerViewModel.Factory {
  private final PtzControllerViewModel_Factory delegateFactory;

  PtzControllerViewModel_Factory_Impl(PtzControllerViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PtzControllerViewModel create(String deviceId) {
    return delegateFactory.get(deviceId);
  }

  /**
   * Each call builds a new adapter over the given delegate and wraps it, so the returned provider
   * hands back that one adapter every time; createFactoryProvider does the same for Dagger's
   * internal Provider type.
   */
  public static Provider<PtzControllerViewModel.Factory> create(
      PtzControllerViewModel_Factory delegateFactory) {
    return dagger.internal.InstanceFactory.create(new PtzControllerViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PtzControllerViewModel.Factory> createFactoryProvider(
      PtzControllerViewModel_Factory delegateFactory) {
    return dagger.internal.InstanceFactory.create(new PtzControllerViewModel_Factory_Impl(delegateFactory));
  }
}
