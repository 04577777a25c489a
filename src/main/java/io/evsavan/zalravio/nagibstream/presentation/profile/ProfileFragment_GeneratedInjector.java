/*
 * Single-method hook for injecting dependencies into a given ProfileFragment instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
