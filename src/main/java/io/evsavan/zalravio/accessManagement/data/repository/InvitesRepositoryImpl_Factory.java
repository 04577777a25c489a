/*
 * Builds InvitesRepositoryImpl objects for Dagger around a RestApi. create() stores the provider.
 * Each get() asks it for a RestApi and hands that to newInstance, which constructs a new
 * repository.
 */
package io.evsavan.zalravio.accessManagement.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.network.RestApi;

public final class InvitesRepositoryImpl_Factory implements Factory<InvitesRepositoryImpl> {
  private final Provider<RestApi> restApiProvider;

  /**
   * Private, so factories come only from create().
   */
  private InvitesRepositoryImpl_Factory(Provider<RestApi> restApiProvider) {
    this.restApiProvider = restApiProvider;
  }

  @Override
  public InvitesRepositoryImpl get() {
    return newInstance(restApiProvider.get());
  }

  public static InvitesRepositoryImpl_Factory create(Provider<RestApi> restApiProvider) {
    return new InvitesRepositoryImpl_Factory(restApiProvider);
  }

  public static InvitesRepositoryImpl newInstance(RestApi restApi) {
    return new InvitesRepositoryImpl(restApi);
  }
}
