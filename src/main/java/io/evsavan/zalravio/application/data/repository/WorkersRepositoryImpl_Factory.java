/*
 * Supplies WorkersRepositoryImpl objects, each given the Android Context that a stored provider
 * returns.
 */
package io.evsavan.zalravio.application.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkersRepositoryImpl_Factory implements Factory<WorkersRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private WorkersRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Calls the Context provider every time and wraps its result in a new WorkersRepositoryImpl.
   */
  @Override
  public WorkersRepositoryImpl get() {
    return newInstance(contextProvider.get());
  }

  public static WorkersRepositoryImpl_Factory create(Provider<Context> contextProvider) {
    return new WorkersRepositoryImpl_Factory(contextProvider);
  }

  public static WorkersRepositoryImpl newInstance(Context context) {
    return new WorkersRepositoryImpl(context);
  }
}
