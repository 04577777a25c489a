/*
 * Puts a prepared dependency into each injectable field of a Camera2VideoFragment by plain
 * assignment, one static method per field. The methods keep no state and check nothing, so a field
 * stays null until its method runs, and a null argument is stored as given.
 */
package io.evsavan.videos.presentation.features.cameraphone;

import io.evsavan.videos.data.api.cameras.CamerasRepository;
import io.evsavan.videos.presentation.features.cameraphone.service.AsyncServiceBinder;
import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService;
import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsState;
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraPhoneNavigator;
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraPhoneViewModelFactory;
import io.evsavan.videos.presentation.utils.analytics.events.ThrottleEventLogger;

/**
 * Sets the @Inject fields of Camera2VideoFragment; DaggerCameraPhoneComponent calls one method per field.
 */
public final class Camera2VideoFragment_MembersInjector {
  /**
   * Only the static methods are used, so no instance is ever made.
   */
  private Camera2VideoFragment_MembersInjector() {
  }

  /**
   * Assigns the field directly, so the fragment's field must be visible from this package rather
   * than private; the same holds for every method below.
   */
  public static void injectCamerasRepository(Camera2VideoFragment instance,
      CamerasRepository camerasRepository) {
    instance.camerasRepository = camerasRepository;
  }

  public static void injectCameraPhoneViewModelFactory(Camera2VideoFragment instance,
      CameraPhoneViewModelFactory cameraPhoneViewModelFactory) {
    instance.cameraPhoneViewModelFactory = cameraPhoneViewModelFactory;
  }

  public static void injectCameraPhoneNavigator(Camera2VideoFragment instance,
      CameraPhoneNavigator cameraPhoneNavigator) {
    instance.cameraPhoneNavigator = cameraPhoneNavigator;
  }

  public static void injectThrottleEventLogger(Camera2VideoFragment instance,
      ThrottleEventLogger throttleEventLogger) {
    instance.throttleEventLogger = throttleEventLogger;
  }

  public static void injectCameraphoneLocalSettingsState(Camera2VideoFragment instance,
      CameraphoneLocalSettingsState cameraphoneLocalSettingsState) {
    instance.cameraphoneLocalSettingsState = cameraphoneLocalSettingsState;
  }

  /**
   * This Chronometer is the package's own class with its main-looper handler, not the Android
   * widget.
   */
  public static void injectChronometer(Camera2VideoFragment instance, Chronometer chronometer) {
    instance.chronometer = chronometer;
  }

  /**
   * The binder's type argument ties it to CameraStreamingService, and the fragment's field must
   * declare the same one.
   */
  public static void injectServiceBinder(Camera2VideoFragment instance,
      AsyncServiceBinder<CameraStreamingService> serviceBinder) {
    instance.serviceBinder = serviceBinder;
  }
}
