/*
 * Builds NotificationNavigator by passing a Context into SilentSignInModule. The Context comes
 * from the Provider handed to create and is resolved at each get(), not when the factory is made.
 * No caching happens here; the component adds it with DoubleCheck.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.services.NotificationNavigator;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SilentSignInModule_ProvideNotificationNavigatorFactory implements Factory<NotificationNavigator> {
  private final SilentSignInModule module;

  private final Provider<Context> contextProvider;

  public SilentSignInModule_ProvideNotificationNavigatorFactory(SilentSignInModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationNavigator get() {
    // Fetches the Context anew on each call; behind the component's DoubleCheck wrapper this runs
    // once.
    return provideNotificationNavigator(module, contextProvider.get());
  }

  public static SilentSignInModule_ProvideNotificationNavigatorFactory create(
      SilentSignInModule module, Provider<Context> contextProvider) {
    return new SilentSignInModule_ProvideNotificationNavigatorFactory(module, contextProvider);
  }

  // Lets a caller that already holds a Context build a navigator directly; a null result throws a
  // NullPointerException.
  public static NotificationNavigator provideNotificationNavigator(SilentSignInModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideNotificationNavigator(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
