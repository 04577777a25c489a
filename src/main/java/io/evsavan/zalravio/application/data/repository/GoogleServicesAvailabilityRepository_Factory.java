/*
 * Creates GoogleServicesAvailabilityRepository objects from an Android Context supplied by a
 * provider.
 */
package io.evsavan.zalravio.application.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoogleServicesAvailabilityRepository_Factory implements Factory<GoogleServicesAvailabilityRepository> {
  private final Provider<Context> contextProvider;

  private GoogleServicesAvailabilityRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Asks for the Context on every call and builds a new repository around it. Nothing is cached
   * here.
   */
  @Override
  public GoogleServicesAvailabilityRepository get() {
    return newInstance(contextProvider.get());
  }

  public static GoogleServicesAvailabilityRepository_Factory create(
      Provider<Context> contextProvider) {
    return new GoogleServicesAvailabilityRepository_Factory(contextProvider);
  }

  /**
   * Takes the Context as given and hands it straight to the constructor.
   */
  public static GoogleServicesAvailabilityRepository newInstance(Context context) {
    return new GoogleServicesAvailabilityRepository(context);
  }
}
