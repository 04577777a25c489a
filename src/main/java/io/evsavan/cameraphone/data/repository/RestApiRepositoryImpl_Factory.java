/*
 * Produces RestApiRepositoryImpl objects around a RestApi. get asks the stored RestApi provider
 * for an instance and passes it to newInstance, which calls the constructor.
 */
package io.evsavan.cameraphone.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.cameraphone.data.RestApi;

public final class RestApiRepositoryImpl_Factory implements Factory<RestApiRepositoryImpl> {
  private final Provider<RestApi> restApiProvider;

  private RestApiRepositoryImpl_Factory(Provider<RestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  @Override
  public RestApiRepositoryImpl get() {
    // Nothing is cached here, so each call constructs a new repository.
    return newInstance(restApiProvider.get());
  }

  public static RestApiRepositoryImpl_Factory create(Provider<RestApi> restApiProvider) {
    return new RestApiRepositoryImpl_Factory(restApiProvider);
  }

  public static RestApiRepositoryImpl newInstance(RestApi restApi) {
    return new RestApiRepositoryImpl(restApi);
  }
}
