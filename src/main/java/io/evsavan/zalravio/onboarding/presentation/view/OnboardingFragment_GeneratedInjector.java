/*
 * Declares one method a Dagger component implements to inject OnboardingFragment.
 */
package io.evsavan.zalravio.onboarding.presentation.view;

public interface OnboardingFragment_GeneratedInjector {
  void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}
