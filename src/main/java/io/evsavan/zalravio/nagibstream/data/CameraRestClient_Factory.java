/*
 * Supplies CameraRestClient objects to Dagger by resolving the CameraRestApi provider on each
 * get() and passing the result to the CameraRestClient constructor.
 */
package io.evsavan.zalravio.nagibstream.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraRestClient_Factory implements Factory<CameraRestClient> {
  private final Provider<CameraRestApi> restApiProvider;

  public CameraRestClient_Factory(Provider<CameraRestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  @Override
  public CameraRestClient get() {
    // The provider is resolved per call, so each client gets whatever CameraRestApi the binding
    // yields then.
    return newInstance(restApiProvider.get());
  }

  public static CameraRestClient_Factory create(Provider<CameraRestApi> restApiProvider) {
    return new CameraRestClient_Factory(restApiProvider);
  }

  public static CameraRestClient newInstance(CameraRestApi restApi) {
    return new CameraRestClient(restApi);
  }
}
