/*
 * Implements the view model's nested Factory interface by forwarding create(cameraId) to the
 * delegate's get. Callers depend only on the interface, while the delegate resolves the injected
 * dependencies.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PeopleCountingTelegramChatsViewModel_Factory_Impl implements PeopleCountingTelegramChatsViewModel.Factory {
  private final PeopleCountingTelegramChatsViewModel_Factory delegateFactory;

  PeopleCountingTelegramChatsViewModel_Factory_Impl(
      PeopleCountingTelegramChatsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PeopleCountingTelegramChatsViewModel create(String cameraId) {
    return delegateFactory.get(cameraId);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory and differ only in returning
   * the javax.inject or the Dagger Provider type. Every get on that provider yields the same
   * adapter.
   */
  public static Provider<PeopleCountingTelegramChatsViewModel.Factory> create(
      PeopleCountingTelegramChatsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PeopleCountingTelegramChatsViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PeopleCountingTelegramChatsViewModel.Factory> createFactoryProvider(
      PeopleCountingTelegramChatsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PeopleCountingTelegramChatsViewModel_Factory_Impl(delegateFactory));
  }
}
