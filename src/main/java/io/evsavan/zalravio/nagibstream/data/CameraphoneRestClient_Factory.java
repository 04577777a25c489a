/*
 * Supplies CameraphoneRestClient objects to Dagger from two providers, one for CameraphoneRestApi
 * and one for BuildConfigWrapper. Each get() resolves both and passes them to newInstance.
 * create() wraps the providers, and newInstance calls the constructor directly with resolved
 * values.
 */
package io.evsavan.zalravio.nagibstream.data;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;

import javax.inject.Provider;

public final class CameraphoneRestClient_Factory implements Factory<CameraphoneRestClient> {
  private final Provider<CameraphoneRestApi> restApiProvider;

  /**
   * The build-configuration wrapper is injected through a provider like any other dependency, so
   * it can be swapped in a different Dagger graph.
   */
  private final Provider<BuildConfigWrapper> buildConfigProvider;

  public CameraphoneRestClient_Factory(Provider<CameraphoneRestApi> restApiProvider,
      Provider<BuildConfigWrapper> buildConfigProvider) {
    this.restApiProvider = restApiProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public CameraphoneRestClient get() {
    // The API is resolved before the build config. Each call returns a new client.
    return newInstance(restApiProvider.get(), buildConfigProvider.get());
  }

  public static CameraphoneRestClient_Factory create(Provider<CameraphoneRestApi> restApiProvider,
      Provider<BuildConfigWrapper> buildConfigProvider) {
    return new CameraphoneRestClient_Factory(restApiProvider, buildConfigProvider);
  }

  public static CameraphoneRestClient newInstance(CameraphoneRestApi restApi,
      BuildConfigWrapper buildConfig) {
    return new CameraphoneRestClient(restApi, buildConfig);
  }
}
