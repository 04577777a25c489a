/*
 * Declares the single method a component implements to inject the fields of a
 * MotionDetectionSettingsFragment instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.camera_motion_detection_settings;

// Injection component for {@code io.evsavan.zalravio.nagibstream.presentation.camera_motion_detection_settings.MotionDetectionSettingsFragment}.
public interface MotionDetectionSettingsFragment_GeneratedInjector {
  void injectMotionDetectionSettingsFragment(
      MotionDetectionSettingsFragment motionDetectionSettingsFragment);
}
