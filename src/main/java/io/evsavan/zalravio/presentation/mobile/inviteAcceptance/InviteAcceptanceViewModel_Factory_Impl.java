/*
 * Adapts InviteAcceptanceViewModel_Factory to InviteAcceptanceViewModel.Factory, so callers build
 * a view model from a token through that interface without handling the providers. create(token)
 * simply forwards to the delegate's get(token).
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InviteAcceptanceViewModel_Factory_Impl implements InviteAcceptanceViewModel.Factory {
  private final InviteAcceptanceViewModel_Factory delegateFactory;

  InviteAcceptanceViewModel_Factory_Impl(InviteAcceptanceViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public InviteAcceptanceViewModel create(String inviteToken) {
    return delegateFactory.get(inviteToken);
  }

  // Wraps one new adapter in an InstanceFactory, so every get() on the returned provider yields
  // that same adapter. createFactoryProvider does the same, typed as Dagger's internal Provider.
  public static Provider<InviteAcceptanceViewModel.Factory> create(
      InviteAcceptanceViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new InviteAcceptanceViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<InviteAcceptanceViewModel.Factory> createFactoryProvider(
      InviteAcceptanceViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new InviteAcceptanceViewModel_Factory_Impl(delegateFactory));
  }
}
