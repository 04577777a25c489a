/*
 * Supplies RecordsHandlerImpl objects, which need no dependencies. The factory itself is one
 * shared instance, while every get builds a new RecordsHandlerImpl.
 */
package io.evsavan.zalravio.presentation.mobile.records;

import dagger.internal.Factory;

public final class RecordsHandlerImpl_Factory implements Factory<RecordsHandlerImpl> {
  @Override
  public RecordsHandlerImpl get() {
    return newInstance();
  }

  public static RecordsHandlerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecordsHandlerImpl newInstance() {
    return new RecordsHandlerImpl();
  }

  /**
   * The holder class delays creating the shared factory until create first reads INSTANCE, and JVM
   * class initialization makes that a single, thread-safe setup.
   */
  private static final class InstanceHolder {
    static final RecordsHandlerImpl_Factory INSTANCE = new RecordsHandlerImpl_Factory();
  }
}
