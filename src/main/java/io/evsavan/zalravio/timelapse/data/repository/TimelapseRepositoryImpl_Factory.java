/*
 * Dagger factory for TimelapseRepositoryImpl: create stores a RestApi provider, and each get
 * resolves it and passes the result to newInstance, which runs the constructor.
 */
package io.evsavan.zalravio.timelapse.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.network.RestApi;

public final class TimelapseRepositoryImpl_Factory implements Factory<TimelapseRepositoryImpl> {
  private final Provider<RestApi> restApiProvider;

  private TimelapseRepositoryImpl_Factory(Provider<RestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  @Override
  public TimelapseRepositoryImpl get() {
    return newInstance(restApiProvider.get());
  }

  public static TimelapseRepositoryImpl_Factory create(Provider<RestApi> restApiProvider) {
    return new TimelapseRepositoryImpl_Factory(restApiProvider);
  }

  /**
   * Static, so the repository can be built directly from a RestApi without a factory object.
   */
  public static TimelapseRepositoryImpl newInstance(RestApi restApi) {
    return new TimelapseRepositoryImpl(restApi);
  }
}
