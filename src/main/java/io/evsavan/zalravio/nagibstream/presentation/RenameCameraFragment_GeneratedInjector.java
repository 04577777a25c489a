package io.evsavan.zalravio.nagibstream.presentation;

/**
 * Hilt's component implements this interface to inject RenameCameraFragment.
 */
public interface RenameCameraFragment_GeneratedInjector {
  void injectRenameCameraFragment(RenameCameraFragment renameCameraFragment);
}
