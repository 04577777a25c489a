/*
 * Exposes the class name string used as the lazy key for the KeyModule map entry. Beside it sits a
 * static field of type OtpEntryViewModel that is never assigned here.
 */
package io.evsavan.zalravio.presentation.tv.auth.viewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OtpEntryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OtpEntryViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.tv.auth.viewModel.OtpEntryViewModel";
}
