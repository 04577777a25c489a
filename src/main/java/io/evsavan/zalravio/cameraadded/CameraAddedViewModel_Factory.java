/*
 * Builds CameraAddedViewModel objects from a list of camera ids supplied by the caller and an
 * ICameraManagementRepository obtained from an injected provider. get fetches the repository on
 * each call and forwards both to newInstance, the one place the constructor is invoked; create is
 * a static equivalent of the constructor.
 */
package io.evsavan.zalravio.cameraadded;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import java.util.List;

import javax.inject.Provider;

public final class CameraAddedViewModel_Factory {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public CameraAddedViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  public CameraAddedViewModel get(List<String> cameraIds) {
    return newInstance(cameraIds, cameraManagementRepositoryProvider.get());
  }

  public static CameraAddedViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new CameraAddedViewModel_Factory(cameraManagementRepositoryProvider);
  }

  public static CameraAddedViewModel newInstance(List<String> cameraIds,
      ICameraManagementRepository cameraManagementRepository) {
    return new CameraAddedViewModel(cameraIds, cameraManagementRepository);
  }
}
