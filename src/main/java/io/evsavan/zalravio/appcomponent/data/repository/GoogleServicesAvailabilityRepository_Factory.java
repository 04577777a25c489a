/*
 * Creates GoogleServicesAvailabilityRepository objects from an Android Context, which is read from
 * the injected provider on every get call.
 */
package io.evsavan.zalravio.appcomponent.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleServicesAvailabilityRepository_Factory implements Factory<GoogleServicesAvailabilityRepository> {
  private final Provider<Context> contextProvider;

  public GoogleServicesAvailabilityRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleServicesAvailabilityRepository get() {
    return newInstance(contextProvider.get());
  }

  public static GoogleServicesAvailabilityRepository_Factory create(
      Provider<Context> contextProvider) {
    return new GoogleServicesAvailabilityRepository_Factory(contextProvider);
  }

  /**
   * Takes the Context as given. Whether it is an application or an activity context is decided by
   * whatever supplies it, not by this factory.
   */
  public static GoogleServicesAvailabilityRepository newInstance(Context context) {
    return new GoogleServicesAvailabilityRepository(context);
  }
}
