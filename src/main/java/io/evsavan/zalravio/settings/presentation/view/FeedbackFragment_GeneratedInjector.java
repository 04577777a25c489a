/*
 * Declares the one method a component uses to inject a FeedbackFragment.
 */
package io.evsavan.zalravio.settings.presentation.view;

public interface FeedbackFragment_GeneratedInjector {
  void injectFeedbackFragment(FeedbackFragment feedbackFragment);
}
