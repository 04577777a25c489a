/*
 * Supplies a RouterNavigator to Dagger's object graph by taking a Context from its provider and
 * passing it to RouterModule.provideRouterNavigator, and rejects a null result.
 */
package io.evsavan.videos.presentation.features.router.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.RouterNavigator;

import javax.inject.Provider;

public final class RouterModule_ProvideRouterNavigatorFactory implements Factory<RouterNavigator> {
  private final RouterModule module;

  private final Provider<Context> contextProvider;

  public RouterModule_ProvideRouterNavigatorFactory(RouterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RouterNavigator get() {
    // Each call fetches a Context from the provider and asks the module again, so no navigator is
    // cached by this class.
    return provideRouterNavigator(module, contextProvider.get());
  }

  public static RouterModule_ProvideRouterNavigatorFactory create(RouterModule module,
      Provider<Context> contextProvider) {
    return new RouterModule_ProvideRouterNavigatorFactory(module, contextProvider);
  }

  public static RouterNavigator provideRouterNavigator(RouterModule instance, Context context) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRouterNavigator(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
