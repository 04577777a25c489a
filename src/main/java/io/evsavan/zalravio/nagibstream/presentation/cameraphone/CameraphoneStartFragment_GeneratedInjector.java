/*
 * Single-method hook for injecting dependencies into a given CameraphoneStartFragment instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone;

public interface CameraphoneStartFragment_GeneratedInjector {
  void injectCameraphoneStartFragment(CameraphoneStartFragment cameraphoneStartFragment);
}
