/*
 * Declares the one method a component calls to supply dependencies to an AboutCameraFragment
 * instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.aboutCamera;

// Injection component for {@code io.evsavan.zalravio.nagibstream.presentation.aboutCamera.AboutCameraFragment}.
public interface AboutCameraFragment_GeneratedInjector {
  void injectAboutCameraFragment(AboutCameraFragment aboutCameraFragment);
}
