/*
 * Adapts PaywallViewModel_Factory to the PaywallViewModel.Factory interface so that callers can
 * supply a PaywallReferrer at runtime, and each create call forwards to the wrapped factory's get.
 * Both static methods wrap a new adapter in an InstanceFactory, which hands back that one adapter
 * on every get. One returns it as a javax.inject.Provider and the other as a
 * dagger.internal.Provider.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.viewmodel;

import dagger.internal.InstanceFactory;

import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer;

import javax.inject.Provider;

public final class PaywallViewModel_Factory_Impl implements PaywallViewModel.Factory {
  private final PaywallViewModel_Factory delegateFactory;

  PaywallViewModel_Factory_Impl(PaywallViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PaywallViewModel create(PaywallReferrer referrer) {
    return delegateFactory.get(referrer);
  }

  public static Provider<PaywallViewModel.Factory> create(PaywallViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PaywallViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PaywallViewModel.Factory> createFactoryProvider(
      PaywallViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PaywallViewModel_Factory_Impl(delegateFactory));
  }
}
