/*
 * Adapts DashboardViewModel_Factory to the DashboardViewModel.Factory interface: create forwards
 * the action string to the delegate, which supplies the eleven injected dependencies. Both static
 * methods wrap one adapter in an InstanceFactory, so each provider request returns that adapter;
 * createFactoryProvider differs only in returning Dagger's Provider type.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory_Impl implements DashboardViewModel.Factory {
  private final DashboardViewModel_Factory delegateFactory;

  DashboardViewModel_Factory_Impl(DashboardViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DashboardViewModel create(String action) {
    return delegateFactory.get(action);
  }

  public static Provider<DashboardViewModel.Factory> create(
      DashboardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DashboardViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DashboardViewModel.Factory> createFactoryProvider(
      DashboardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DashboardViewModel_Factory_Impl(delegateFactory));
  }
}
