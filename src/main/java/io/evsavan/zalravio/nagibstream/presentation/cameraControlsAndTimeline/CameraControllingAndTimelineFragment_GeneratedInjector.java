/*
 * Declares a single hook that a Dagger component implements to fill the injectable members of a
 * CameraControllingAndTimelineFragment.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline;

// Injection component for {@code io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline.CameraControllingAndTimelineFragment}.
public interface CameraControllingAndTimelineFragment_GeneratedInjector {
  void injectCameraControllingAndTimelineFragment(
      CameraControllingAndTimelineFragment cameraControllingAndTimelineFragment);
}
