/*
 * Builds ArchiveRecordingSettingViewModel instances for Dagger from a single camera-management
 * repository. The stored provider is resolved on every get(), and the result goes to the static
 * newInstance, which calls the constructor. create() wraps a provider in a new factory.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class ArchiveRecordingSettingViewModel_Factory implements Factory<ArchiveRecordingSettingViewModel> {
  /**
   * This is the only dependency. Each get() calls this provider once and passes its result
   * straight to newInstance.
   */
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public ArchiveRecordingSettingViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public ArchiveRecordingSettingViewModel get() {
    // A new view model is constructed on every call. This factory itself keeps no built instance.
    return newInstance(cameraManagementRepositoryProvider.get());
  }

  public static ArchiveRecordingSettingViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new ArchiveRecordingSettingViewModel_Factory(cameraManagementRepositoryProvider);
  }

  /**
   * Static, so callers that already have a repository can skip the provider and the factory
   * entirely.
   */
  public static ArchiveRecordingSettingViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository) {
    return new ArchiveRecordingSettingViewModel(cameraManagementRepository);
  }
}
