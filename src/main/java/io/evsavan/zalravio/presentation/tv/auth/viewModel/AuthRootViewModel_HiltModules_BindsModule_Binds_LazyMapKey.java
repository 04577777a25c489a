/*
 * Exposes the class name string used as the lazy key for the BindsModule map entry. Beside it sits
 * a static field of type AuthRootViewModel that is never assigned here.
 */
package io.evsavan.zalravio.presentation.tv.auth.viewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthRootViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AuthRootViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.tv.auth.viewModel.AuthRootViewModel";
}
