/*
 * Single-method hook for injecting dependencies into a given LocalCameraPlayerContainerFragment
 * instance, which the caller supplies.
 */
package io.evsavan.zalravio.nagibstream.presentation.localCameraPlayerContainer;

public interface LocalCameraPlayerContainerFragment_GeneratedInjector {
  void injectLocalCameraPlayerContainerFragment(
      LocalCameraPlayerContainerFragment localCameraPlayerContainerFragment);
}
