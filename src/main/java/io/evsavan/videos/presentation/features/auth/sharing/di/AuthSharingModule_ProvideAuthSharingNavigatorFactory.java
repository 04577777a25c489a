/*
 * Supplies AuthSharingNavigator by calling AuthSharingModule.provideAuthSharingNavigator on the
 * held module instance, with a null result turned into an error. get() delegates to the static
 * method, which callers can also use directly.
 */
package io.evsavan.videos.presentation.features.auth.sharing.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.auth.sharing.navigator.AuthSharingNavigator;

public final class AuthSharingModule_ProvideAuthSharingNavigatorFactory implements Factory<AuthSharingNavigator> {
  private final AuthSharingModule module;

  public AuthSharingModule_ProvideAuthSharingNavigatorFactory(AuthSharingModule module) {
    this.module = module;
  }

  @Override
  public AuthSharingNavigator get() {
    return provideAuthSharingNavigator(module);
  }

  public static AuthSharingModule_ProvideAuthSharingNavigatorFactory create(AuthSharingModule module) {
    return new AuthSharingModule_ProvideAuthSharingNavigatorFactory(module);
  }

  public static AuthSharingNavigator provideAuthSharingNavigator(AuthSharingModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // the failure shows up at injection time.
    return Preconditions.checkNotNull(instance.provideAuthSharingNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
