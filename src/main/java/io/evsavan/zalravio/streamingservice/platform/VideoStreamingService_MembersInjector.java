/*
 * Fills the camera management repository field of a VideoStreamingService after the service
 * already exists. injectMembers pulls a repository from the provider and passes it to the static
 * injectCameraManagementRepository, which assigns the field directly.
 */
package io.evsavan.zalravio.streamingservice.platform;

import dagger.MembersInjector;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class VideoStreamingService_MembersInjector implements MembersInjector<VideoStreamingService> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public VideoStreamingService_MembersInjector(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  public static MembersInjector<VideoStreamingService> create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new VideoStreamingService_MembersInjector(cameraManagementRepositoryProvider);
  }

  @Override
  public void injectMembers(VideoStreamingService instance) {
    // The provider is called again on every injection, so injecting the same service twice can
    // replace the field with a different repository, depending on how the provider is scoped.
    injectCameraManagementRepository(instance, cameraManagementRepositoryProvider.get());
  }

  public static void injectCameraManagementRepository(VideoStreamingService instance,
      ICameraManagementRepository cameraManagementRepository) {
    instance.cameraManagementRepository = cameraManagementRepository;
  }
}
