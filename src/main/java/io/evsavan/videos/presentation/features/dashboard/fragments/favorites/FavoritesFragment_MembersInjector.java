/*
 * Fills the newDashboardViewModelFactory field of a FavoritesFragment from a stored Provider, as a
 * Dagger MembersInjector. The constructor and create only keep the provider. Each injectMembers
 * call asks the provider for a value and passes it to the static setter, which writes the field
 * directly, so the field must be reachable from this package.
 */
package io.evsavan.videos.presentation.features.dashboard.fragments.favorites;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.dashboard.viewmodel.NewDashboardViewModelFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<NewDashboardViewModelFactory> newDashboardViewModelFactoryProvider;

  public FavoritesFragment_MembersInjector(
      Provider<NewDashboardViewModelFactory> newDashboardViewModelFactoryProvider) {
    this.newDashboardViewModelFactoryProvider = newDashboardViewModelFactoryProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<NewDashboardViewModelFactory> newDashboardViewModelFactoryProvider) {
    return new FavoritesFragment_MembersInjector(newDashboardViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    // The factory is fetched from the provider on every call, not cached here; scoping is left to
    // the provider.
    injectNewDashboardViewModelFactory(instance, newDashboardViewModelFactoryProvider.get());
  }

  public static void injectNewDashboardViewModelFactory(FavoritesFragment instance,
      NewDashboardViewModelFactory newDashboardViewModelFactory) {
    instance.newDashboardViewModelFactory = newDashboardViewModelFactory;
  }
}
