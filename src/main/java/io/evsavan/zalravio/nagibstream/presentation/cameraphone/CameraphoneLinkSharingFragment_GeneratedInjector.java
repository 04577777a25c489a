/*
 * Single-method hook for injecting dependencies into a given CameraphoneLinkSharingFragment
 * instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone;

public interface CameraphoneLinkSharingFragment_GeneratedInjector {
  void injectCameraphoneLinkSharingFragment(CameraphoneLinkSharingFragment cameraphoneLinkSharingFragment);
}
