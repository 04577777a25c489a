/*
 * Declares one method a Dagger component implements to inject ReviewFragment.
 */
package io.evsavan.zalravio.review.presentation;

public interface ReviewFragment_GeneratedInjector {
  void injectReviewFragment(ReviewFragment reviewFragment);
}
