/*
 * Fills the repository field of a CameraAddedFragment through Dagger's MembersInjector contract.
 * The provider is captured at construction, and injectMembers pulls one repository from it and
 * passes it to the static setter, which writes the field directly.
 */
package io.evsavan.zalravio.cameraadded;

import dagger.MembersInjector;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class CameraAddedFragment_MembersInjector implements MembersInjector<CameraAddedFragment> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public CameraAddedFragment_MembersInjector(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  public static MembersInjector<CameraAddedFragment> create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new CameraAddedFragment_MembersInjector(cameraManagementRepositoryProvider);
  }

  @Override
  public void injectMembers(CameraAddedFragment instance) {
    // get is called on each injection, so whether fragments share one repository depends on how
    // the provider is scoped.
    injectCameraManagementRepository(instance, cameraManagementRepositoryProvider.get());
  }

  public static void injectCameraManagementRepository(CameraAddedFragment instance,
      ICameraManagementRepository cameraManagementRepository) {
    // Assigns the field directly without a null check, so the field must stay non-private and
    // visible in this package.
    instance.cameraManagementRepository = cameraManagementRepository;
  }
}
