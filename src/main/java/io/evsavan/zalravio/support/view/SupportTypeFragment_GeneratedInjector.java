/*
 * Declares the one method a component uses to inject a SupportTypeFragment.
 */
package io.evsavan.zalravio.support.view;

public interface SupportTypeFragment_GeneratedInjector {
  void injectSupportTypeFragment(SupportTypeFragment supportTypeFragment);
}
