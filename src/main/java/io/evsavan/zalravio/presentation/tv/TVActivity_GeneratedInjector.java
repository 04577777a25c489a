/*
 * Hook that a Hilt component implements to inject fields into a TVActivity.
 */
package io.evsavan.zalravio.presentation.tv;

public interface TVActivity_GeneratedInjector {
  void injectTVActivity(TVActivity tvActivity);
}
