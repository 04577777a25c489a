/*
 * Declares the hook through which Hilt injects dependencies into a CameraPermissionsFragment.
 */
package io.evsavan.zalravio.camera.presentation.view.permissions;

public interface CameraPermissionsFragment_GeneratedInjector {
  void injectCameraPermissionsFragment(CameraPermissionsFragment cameraPermissionsFragment);
}
