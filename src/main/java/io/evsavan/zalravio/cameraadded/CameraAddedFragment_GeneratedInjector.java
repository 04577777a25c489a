/*
 * Declares one method that receives a CameraAddedFragment for member injection.
 */
package io.evsavan.zalravio.cameraadded;

public interface CameraAddedFragment_GeneratedInjector {
  void injectCameraAddedFragment(CameraAddedFragment cameraAddedFragment);
}
