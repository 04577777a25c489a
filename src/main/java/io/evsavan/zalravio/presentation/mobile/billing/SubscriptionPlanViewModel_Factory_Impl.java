/*
 * Adapts SubscriptionPlanViewModel_Factory to the SubscriptionPlanViewModel.Factory interface.
 * Callers pass camera ids to create, and the delegate supplies the injected dependencies.
 */
package io.evsavan.zalravio.presentation.mobile.billing;

import dagger.internal.InstanceFactory;

import java.util.List;

import javax.inject.Provider;

public final class SubscriptionPlanViewModel_Factory_Impl implements SubscriptionPlanViewModel.Factory {
  private final SubscriptionPlanViewModel_Factory delegateFactory;

  SubscriptionPlanViewModel_Factory_Impl(SubscriptionPlanViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SubscriptionPlanViewModel create(List<String> cameraIds) {
    return delegateFactory.get(cameraIds);
  }

  /**
   * Both static creators wrap one new Impl in an InstanceFactory, so the returned provider hands
   * back that same Impl each time. They differ only in which Provider type they return.
   */
  public static Provider<SubscriptionPlanViewModel.Factory> create(
      SubscriptionPlanViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SubscriptionPlanViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SubscriptionPlanViewModel.Factory> createFactoryProvider(
      SubscriptionPlanViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SubscriptionPlanViewModel_Factory_Impl(delegateFactory));
  }
}
