/*
 * Declares one method that receives a CameraContainerFragment for member injection.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view;

public interface CameraContainerFragment_GeneratedInjector {
  void injectCameraContainerFragment(CameraContainerFragment cameraContainerFragment);
}
