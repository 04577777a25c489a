/*
 * Builds a NotificationNavigator from a NotificationModule and a Context supplied through a
 * Provider. Each get asks the context provider first, then passes that context to the module's
 * provide method. The static provideNotificationNavigator does the same step for a caller that
 * already holds a Context.
 */
package io.evsavan.videos.presentation.features.services.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.services.NotificationNavigator;

import javax.inject.Provider;

public final class NotificationModule_ProvideNotificationNavigatorFactory implements Factory<NotificationNavigator> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  public NotificationModule_ProvideNotificationNavigatorFactory(NotificationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationNavigator get() {
    return provideNotificationNavigator(module, contextProvider.get());
  }

  public static NotificationModule_ProvideNotificationNavigatorFactory create(
      NotificationModule module, Provider<Context> contextProvider) {
    return new NotificationModule_ProvideNotificationNavigatorFactory(module, contextProvider);
  }

  public static NotificationNavigator provideNotificationNavigator(NotificationModule instance,
      Context context) {
    // A null navigator from the module becomes a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideNotificationNavigator(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
