/*
 * Declares the one method a component uses to inject an OtpEntryFragment.
 */
package io.evsavan.zalravio.start.presentation.view.auth;

public interface OtpEntryFragment_GeneratedInjector {
  void injectOtpEntryFragment(OtpEntryFragment otpEntryFragment);
}
