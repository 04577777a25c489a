/*
 * Builds SilentSignInNavigator from SilentSignInModule alone through Dagger's Factory interface.
 * Each get() calls the module again; DaggerSilentSignInComponent wraps this factory in
 * DoubleCheck, so the activity and the view model factory share one navigator per component.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.auth.silentsignin.SilentSignInNavigator;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SilentSignInModule_ProvideSilentSignInNavigatorFactory implements Factory<SilentSignInNavigator> {
  private final SilentSignInModule module;

  public SilentSignInModule_ProvideSilentSignInNavigatorFactory(SilentSignInModule module) {
    this.module = module;
  }

  @Override
  public SilentSignInNavigator get() {
    return provideSilentSignInNavigator(module);
  }

  public static SilentSignInModule_ProvideSilentSignInNavigatorFactory create(
      SilentSignInModule module) {
    return new SilentSignInModule_ProvideSilentSignInNavigatorFactory(module);
  }

  // Callable without a factory instance; a null from the module fails here with a
  // NullPointerException instead of reaching the activity.
  public static SilentSignInNavigator provideSilentSignInNavigator(SilentSignInModule instance) {
    return Preconditions.checkNotNull(instance.provideSilentSignInNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
