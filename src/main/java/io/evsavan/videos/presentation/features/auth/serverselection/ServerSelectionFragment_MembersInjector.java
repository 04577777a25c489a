/*
 * Sets the two injected fields of a ServerSelectionFragment from Dagger providers. The create
 * method wraps the providers in an injector. Each injectMembers call pulls one value from each
 * provider and assigns it through a static helper: the interceptor first, then the view model
 * factory. The helpers can also be called on their own with values that are already resolved.
 */
package io.evsavan.videos.presentation.features.auth.serverselection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.evsavan.videos.data.network.HostSelectionInterceptor;

import javax.inject.Provider;

public final class ServerSelectionFragment_MembersInjector implements MembersInjector<ServerSelectionFragment> {
  private final Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ServerSelectionFragment_MembersInjector(
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.hostSelectionInterceptorProvider = hostSelectionInterceptorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ServerSelectionFragment> create(
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ServerSelectionFragment_MembersInjector(hostSelectionInterceptorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ServerSelectionFragment instance) {
    // Both providers are asked on every call, so whether the fragment gets a shared or a new
    // object depends on how each provider is scoped.
    injectHostSelectionInterceptor(instance, hostSelectionInterceptorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectHostSelectionInterceptor(ServerSelectionFragment instance,
      HostSelectionInterceptor hostSelectionInterceptor) {
    // The helpers write the fragment's fields directly, so those fields must stay non-private and
    // visible in this package.
    instance.hostSelectionInterceptor = hostSelectionInterceptor;
  }

  public static void injectViewModelFactory(ServerSelectionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
