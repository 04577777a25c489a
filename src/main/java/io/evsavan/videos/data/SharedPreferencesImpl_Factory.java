/*
 * Supplies SharedPreferencesImpl to Dagger. It has no dependencies, so create always returns the
 * one shared INSTANCE, while get and newInstance build a new object on each call.
 */
package io.evsavan.videos.data;

import dagger.internal.Factory;

public final class SharedPreferencesImpl_Factory implements Factory<SharedPreferencesImpl> {
  private static final SharedPreferencesImpl_Factory INSTANCE = new SharedPreferencesImpl_Factory();

  @Override
  public SharedPreferencesImpl get() {
    return new SharedPreferencesImpl();
  }

  public static SharedPreferencesImpl_Factory create() {
    return INSTANCE;
  }

  public static SharedPreferencesImpl newInstance() {
    return new SharedPreferencesImpl();
  }
}
