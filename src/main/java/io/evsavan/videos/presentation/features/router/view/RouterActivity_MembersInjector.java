/*
 * Sets RouterActivity's routerViewModelFactory and navigator fields from providers each time
 * injectMembers runs on an activity, the factory first and the navigator second. Each static
 * inject method writes one field directly, so the methods can also be called on their own, and the
 * fields must be visible from this package.
 */
package io.evsavan.videos.presentation.features.router.view;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.RouterNavigator;
import io.evsavan.videos.presentation.features.router.viewmodel.RouterViewModelFactory;

import javax.inject.Provider;

public final class RouterActivity_MembersInjector implements MembersInjector<RouterActivity> {
  private final Provider<RouterViewModelFactory> routerViewModelFactoryProvider;

  private final Provider<RouterNavigator> navigatorProvider;

  public RouterActivity_MembersInjector(Provider<RouterViewModelFactory> routerViewModelFactoryProvider,
      Provider<RouterNavigator> navigatorProvider) {
    this.routerViewModelFactoryProvider = routerViewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<RouterActivity> create(
      Provider<RouterViewModelFactory> routerViewModelFactoryProvider,
      Provider<RouterNavigator> navigatorProvider) {
    return new RouterActivity_MembersInjector(routerViewModelFactoryProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(RouterActivity instance) {
    // Both providers are queried on every injection, so whether two activities share a factory or
    // navigator depends only on what the providers return.
    injectRouterViewModelFactory(instance, routerViewModelFactoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectRouterViewModelFactory(RouterActivity instance,
      RouterViewModelFactory routerViewModelFactory) {
    instance.routerViewModelFactory = routerViewModelFactory;
  }

  public static void injectNavigator(RouterActivity instance, RouterNavigator navigator) {
    instance.navigator = navigator;
  }
}
