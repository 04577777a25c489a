/*
 * Dagger factory that builds PairRequestsRepositoryImpl from two providers. get() asks the
 * repository provider first and then the API provider, and passes both to the constructor. Each
 * call therefore makes a new instance, with no caching here.
 */
package io.evsavan.videos.data.api.pairrequests;

import dagger.internal.Factory;

import io.evsavan.videos.data.Repository;

import javax.inject.Provider;

public final class PairRequestsRepositoryImpl_Factory implements Factory<PairRequestsRepositoryImpl> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<PairRequestsApi> pairRequestsApiProvider;

  public PairRequestsRepositoryImpl_Factory(Provider<Repository> repositoryProvider,
      Provider<PairRequestsApi> pairRequestsApiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.pairRequestsApiProvider = pairRequestsApiProvider;
  }

  @Override
  public PairRequestsRepositoryImpl get() {
    return new PairRequestsRepositoryImpl(repositoryProvider.get(), pairRequestsApiProvider.get());
  }

  /**
   * Wraps the providers without resolving them, so the dependencies are resolved only when get()
   * runs.
   */
  public static PairRequestsRepositoryImpl_Factory create(Provider<Repository> repositoryProvider,
      Provider<PairRequestsApi> pairRequestsApiProvider) {
    return new PairRequestsRepositoryImpl_Factory(repositoryProvider, pairRequestsApiProvider);
  }

  /**
   * Builds directly from dependencies that are already resolved, bypassing the providers.
   */
  public static PairRequestsRepositoryImpl newInstance(Repository repository, PairRequestsApi pairRequestsApi) {
    return new PairRequestsRepositoryImpl(repository, pairRequestsApi);
  }
}
