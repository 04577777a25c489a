/*
 * Builds VideoQualitySettingViewModel instances for Dagger from one camera-management repository.
 * The stored provider is resolved on each get(), and its result goes to the static newInstance,
 * which calls the view model's constructor. create() wraps a provider in a new factory.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class VideoQualitySettingViewModel_Factory implements Factory<VideoQualitySettingViewModel> {
  /**
   * The only dependency. Keeping the provider rather than a resolved value lets each get() fetch
   * the repository again.
   */
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public VideoQualitySettingViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public VideoQualitySettingViewModel get() {
    // Every call returns a newly constructed view model. Nothing is cached in the factory.
    return newInstance(cameraManagementRepositoryProvider.get());
  }

  public static VideoQualitySettingViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new VideoQualitySettingViewModel_Factory(cameraManagementRepositoryProvider);
  }

  /**
   * Static, so callers that already hold the repository can build the view model without a
   * provider.
   */
  public static VideoQualitySettingViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository) {
    return new VideoQualitySettingViewModel(cameraManagementRepository);
  }
}
