/*
 * Declares one method a Dagger component implements to inject RetryFragment.
 */
package io.evsavan.zalravio.retry;

public interface RetryFragment_GeneratedInjector {
  void injectRetryFragment(RetryFragment retryFragment);
}
