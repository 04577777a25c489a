package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel;

/**
 * Holds the lazy class key name and field type for the view model map binding.
 */
@SuppressWarnings("nullness")
public final class OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OnboardingViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of OnboardingViewModel, or the lazy key lookup fails.
   */
  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel.OnboardingViewModel";
}
