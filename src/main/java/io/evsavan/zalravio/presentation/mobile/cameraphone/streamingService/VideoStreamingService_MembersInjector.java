/*
 * Fills the two dependency fields of an existing VideoStreamingService from Dagger providers.
 * create stores one provider per field. injectMembers then reads a fresh value from each provider
 * and passes it to a static setter that assigns the field directly. The setters can also be called
 * on their own with values already in hand. They write straight to the service's fields, so those
 * fields cannot be private.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.streamingService;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.evsavan.cameraphone.domain.CameraphoneController;
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker;

public final class VideoStreamingService_MembersInjector implements MembersInjector<VideoStreamingService> {
  private final Provider<CameraphoneController> cameraphoneControllerProvider;

  private final Provider<PermissionsChecker> permissionsCheckerProvider;

  /**
   * Private, so instances come only from create, which fixes which provider feeds which field.
   */
  private VideoStreamingService_MembersInjector(
      Provider<CameraphoneController> cameraphoneControllerProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    this.cameraphoneControllerProvider = cameraphoneControllerProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public void injectMembers(VideoStreamingService instance) {
    // Providers are read on every injection, so whether two services share one controller depends
    // on how that provider is bound, not on this class.
    injectCameraphoneController(instance, cameraphoneControllerProvider.get());
    // Order matches the field order above; neither setter reads the other field, so swapping these
    // calls changes nothing.
    injectPermissionsChecker(instance, permissionsCheckerProvider.get());
  }

  public static MembersInjector<VideoStreamingService> create(
      Provider<CameraphoneController> cameraphoneControllerProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    return new VideoStreamingService_MembersInjector(cameraphoneControllerProvider, permissionsCheckerProvider);
  }

  /**
   * Plain field assignment with no check, so passing null leaves the service without a controller.
   */
  public static void injectCameraphoneController(VideoStreamingService instance,
      CameraphoneController cameraphoneController) {
    instance.cameraphoneController = cameraphoneController;
  }

  public static void injectPermissionsChecker(VideoStreamingService instance,
      PermissionsChecker permissionsChecker) {
    instance.permissionsChecker = permissionsChecker;
  }
}
