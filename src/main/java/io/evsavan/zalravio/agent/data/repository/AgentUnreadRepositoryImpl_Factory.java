/*
 * Builds AgentUnreadRepositoryImpl objects for Dagger. The factory keeps a provider for the
 * shared-preferences wrapper, and each get() asks that provider for a wrapper and passes it to
 * newInstance, so every call makes a new repository.
 */
package io.evsavan.zalravio.agent.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

public final class AgentUnreadRepositoryImpl_Factory implements Factory<AgentUnreadRepositoryImpl> {
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  /**
   * Private, so a factory can be obtained only through create.
   */
  private AgentUnreadRepositoryImpl_Factory(Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public AgentUnreadRepositoryImpl get() {
    return newInstance(sharedPrefsProvider.get());
  }

  public static AgentUnreadRepositoryImpl_Factory create(
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new AgentUnreadRepositoryImpl_Factory(sharedPrefsProvider);
  }

  public static AgentUnreadRepositoryImpl newInstance(ISharedPrefWrapper sharedPrefs) {
    return new AgentUnreadRepositoryImpl(sharedPrefs);
  }
}
