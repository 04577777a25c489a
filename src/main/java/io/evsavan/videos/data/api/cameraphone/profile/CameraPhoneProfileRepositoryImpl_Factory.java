/*
 * Dagger Factory that builds CameraPhoneProfileRepositoryImpl from two providers, one for the
 * Repository connectivity check and one for the profile API.
 */
package io.evsavan.videos.data.api.cameraphone.profile;

import dagger.internal.Factory;

import io.evsavan.videos.data.Repository;

import javax.inject.Provider;

public final class CameraPhoneProfileRepositoryImpl_Factory implements Factory<CameraPhoneProfileRepositoryImpl> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<CameraPhoneProfileApi> profileApiProvider;

  public CameraPhoneProfileRepositoryImpl_Factory(Provider<Repository> repositoryProvider,
      Provider<CameraPhoneProfileApi> profileApiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public CameraPhoneProfileRepositoryImpl get() {
    // Pulls a dependency from each provider on every call and builds a new instance; this factory
    // keeps no instance between calls.
    return newInstance(repositoryProvider.get(), profileApiProvider.get());
  }

  public static CameraPhoneProfileRepositoryImpl_Factory create(
      Provider<Repository> repositoryProvider, Provider<CameraPhoneProfileApi> profileApiProvider) {
    return new CameraPhoneProfileRepositoryImpl_Factory(repositoryProvider, profileApiProvider);
  }

  /**
   * Builds directly for callers that already hold both dependencies, bypassing the providers.
   */
  public static CameraPhoneProfileRepositoryImpl newInstance(Repository repository,
      CameraPhoneProfileApi profileApi) {
    return new CameraPhoneProfileRepositoryImpl(repository, profileApi);
  }
}
