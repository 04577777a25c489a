/*
 * Sets the two injectable fields of a SilentSignInActivity, its view-model factory and its
 * navigator, from Dagger providers that are stored at construction. injectMembers takes one value
 * from each provider per call and passes it to the static per-field setters. Code that already
 * holds the values can call those setters directly without creating an injector.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin.view;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.auth.silentsignin.SilentSignInNavigator;
import io.evsavan.videos.presentation.features.auth.silentsignin.SilentSignInViewModelFactory;

import javax.inject.Provider;

public final class SilentSignInActivity_MembersInjector implements MembersInjector<SilentSignInActivity> {
  private final Provider<SilentSignInViewModelFactory> newSilentSignInViewModelFactoryProvider;

  private final Provider<SilentSignInNavigator> silentSignInNavigatorProvider;

  public SilentSignInActivity_MembersInjector(
      Provider<SilentSignInViewModelFactory> newSilentSignInViewModelFactoryProvider,
      Provider<SilentSignInNavigator> silentSignInNavigatorProvider) {
    this.newSilentSignInViewModelFactoryProvider = newSilentSignInViewModelFactoryProvider;
    this.silentSignInNavigatorProvider = silentSignInNavigatorProvider;
  }

  public static MembersInjector<SilentSignInActivity> create(
      Provider<SilentSignInViewModelFactory> newSilentSignInViewModelFactoryProvider,
      Provider<SilentSignInNavigator> silentSignInNavigatorProvider) {
    return new SilentSignInActivity_MembersInjector(newSilentSignInViewModelFactoryProvider, silentSignInNavigatorProvider);
  }

  @Override
  public void injectMembers(SilentSignInActivity instance) {
    // Each call asks both providers again, so whether the activity gets a shared or a fresh
    // factory and navigator depends on how those providers are scoped. The factory field is
    // written before the navigator field.
    injectNewSilentSignInViewModelFactory(instance, newSilentSignInViewModelFactoryProvider.get());
    injectSilentSignInNavigator(instance, silentSignInNavigatorProvider.get());
  }

  /**
   * Assigns the activity field directly, so that field must be visible within this package. The
   * value is stored as given, with no null check here.
   */
  public static void injectNewSilentSignInViewModelFactory(SilentSignInActivity instance,
      SilentSignInViewModelFactory newSilentSignInViewModelFactory) {
    instance.newSilentSignInViewModelFactory = newSilentSignInViewModelFactory;
  }

  public static void injectSilentSignInNavigator(SilentSignInActivity instance,
      SilentSignInNavigator silentSignInNavigator) {
    instance.silentSignInNavigator = silentSignInNavigator;
  }
}
