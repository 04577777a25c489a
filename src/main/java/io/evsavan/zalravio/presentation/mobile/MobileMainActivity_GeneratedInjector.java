/*
 * Declares the single hook for injecting dependencies into a MobileMainActivity.
 */
package io.evsavan.zalravio.presentation.mobile;

public interface MobileMainActivity_GeneratedInjector {
  void injectMobileMainActivity(MobileMainActivity mobileMainActivity);
}
