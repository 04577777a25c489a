/*
 * Declares one method a Dagger component implements to inject RemoteCameraStateFragment.
 */
package io.evsavan.zalravio.nagibstream.presentation.remoteCameraState;

public interface RemoteCameraStateFragment_GeneratedInjector {
  void injectRemoteCameraStateFragment(RemoteCameraStateFragment remoteCameraStateFragment);
}
