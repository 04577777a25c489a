/*
 * Supplies CameraphoneStartViewModel instances to Dagger, built from an
 * ICameraManagementRepository that a Provider resolves. The constructor and create() only store
 * the provider. get() fetches a repository on each call and passes it to newInstance(), the static
 * method that runs the ViewModel constructor. Because newInstance() is public and static, it can
 * be called with any repository instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class CameraphoneStartViewModel_Factory implements Factory<CameraphoneStartViewModel> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public CameraphoneStartViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public CameraphoneStartViewModel get() {
    // Provider.get() runs on every call, so the repository lookup and its scoping happen when each
    // ViewModel is created.
    return newInstance(cameraManagementRepositoryProvider.get());
  }

  public static CameraphoneStartViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    // Returns a new factory on each call, unlike the key-providing factories, which share one
    // instance.
    return new CameraphoneStartViewModel_Factory(cameraManagementRepositoryProvider);
  }

  public static CameraphoneStartViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository) {
    return new CameraphoneStartViewModel(cameraManagementRepository);
  }
}
