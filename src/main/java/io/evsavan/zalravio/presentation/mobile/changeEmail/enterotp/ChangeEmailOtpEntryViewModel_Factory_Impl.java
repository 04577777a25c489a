/*
 * Implements ChangeEmailOtpEntryViewModel.Factory by forwarding each email to the delegate
 * factory, which adds the injected repository. Both static methods wrap a single adapter in an
 * InstanceFactory, so every provider request returns that same adapter.
 */
package io.evsavan.zalravio.presentation.mobile.changeEmail.enterotp;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ChangeEmailOtpEntryViewModel_Factory_Impl implements ChangeEmailOtpEntryViewModel.Factory {
  private final ChangeEmailOtpEntryViewModel_Factory delegateFactory;

  ChangeEmailOtpEntryViewModel_Factory_Impl(
      ChangeEmailOtpEntryViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ChangeEmailOtpEntryViewModel create(String email) {
    return delegateFactory.get(email);
  }

  public static Provider<ChangeEmailOtpEntryViewModel.Factory> create(
      ChangeEmailOtpEntryViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ChangeEmailOtpEntryViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Gives the same result as create, but typed with Dagger's own Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<ChangeEmailOtpEntryViewModel.Factory> createFactoryProvider(
      ChangeEmailOtpEntryViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ChangeEmailOtpEntryViewModel_Factory_Impl(delegateFactory));
  }
}
