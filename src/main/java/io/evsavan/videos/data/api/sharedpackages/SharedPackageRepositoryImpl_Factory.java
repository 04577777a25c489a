/*
 * Dagger factory for SharedPackageRepositoryImpl. get() pulls a Repository and a SharedPackagesApi
 * from their providers and hands them to the constructor. The static create() builds the factory
 * from providers, and newInstance() builds the repository directly from ready instances.
 */
package io.evsavan.videos.data.api.sharedpackages;

import dagger.internal.Factory;

import io.evsavan.videos.data.Repository;

import javax.inject.Provider;

public final class SharedPackageRepositoryImpl_Factory implements Factory<SharedPackageRepositoryImpl> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<SharedPackagesApi> sharedPackagesApiProvider;

  public SharedPackageRepositoryImpl_Factory(Provider<Repository> repositoryProvider,
      Provider<SharedPackagesApi> sharedPackagesApiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sharedPackagesApiProvider = sharedPackagesApiProvider;
  }

  @Override
  public SharedPackageRepositoryImpl get() {
    // Builds a new repository on every call; this factory holds no cached instance.
    return newInstance(repositoryProvider.get(), sharedPackagesApiProvider.get());
  }

  public static SharedPackageRepositoryImpl_Factory create(Provider<Repository> repositoryProvider,
      Provider<SharedPackagesApi> sharedPackagesApiProvider) {
    return new SharedPackageRepositoryImpl_Factory(repositoryProvider, sharedPackagesApiProvider);
  }

  public static SharedPackageRepositoryImpl newInstance(Repository repository,
      SharedPackagesApi sharedPackagesApi) {
    return new SharedPackageRepositoryImpl(repository, sharedPackagesApi);
  }
}
