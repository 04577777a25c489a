/*
 * Declares the hook through which Hilt injects dependencies into a CameraListFragment.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view;

public interface CameraListFragment_GeneratedInjector {
  void injectCameraListFragment(CameraListFragment cameraListFragment);
}
