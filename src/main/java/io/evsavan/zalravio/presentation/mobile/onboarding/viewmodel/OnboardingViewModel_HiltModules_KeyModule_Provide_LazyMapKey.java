package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel;

/**
 * Holds the lazy class key name and field type for the view model key binding.
 */
@SuppressWarnings("nullness")
public final class OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Holds the type so shrinking keeps the class under the name below.
   */
  static OnboardingViewModel keepFieldType;

  /**
   * Must match the binds key name for the same view model.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel.OnboardingViewModel";
}
