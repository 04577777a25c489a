/*
 * Single-method hook for injecting dependencies into a given CameraphoneActivity instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone;

public interface CameraphoneActivity_GeneratedInjector {
  void injectCameraphoneActivity(CameraphoneActivity cameraphoneActivity);
}
