/*
 * Fills the newDashboardViewModelFactory field of a NewDashboardActivity. The value comes either
 * from the provider held here or, through the static method, from a factory the caller already
 * has.
 */
package io.evsavan.videos.presentation.features.dashboard;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.dashboard.viewmodel.NewDashboardViewModelFactory;

import javax.inject.Provider;

public final class NewDashboardActivity_MembersInjector implements MembersInjector<NewDashboardActivity> {
  private final Provider<NewDashboardViewModelFactory> newDashboardViewModelFactoryProvider;

  public NewDashboardActivity_MembersInjector(
      Provider<NewDashboardViewModelFactory> newDashboardViewModelFactoryProvider) {
    this.newDashboardViewModelFactoryProvider = newDashboardViewModelFactoryProvider;
  }

  public static MembersInjector<NewDashboardActivity> create(
      Provider<NewDashboardViewModelFactory> newDashboardViewModelFactoryProvider) {
    return new NewDashboardActivity_MembersInjector(newDashboardViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewDashboardActivity instance) {
    injectNewDashboardViewModelFactory(instance, newDashboardViewModelFactoryProvider.get());
  }

  public static void injectNewDashboardViewModelFactory(NewDashboardActivity instance,
      NewDashboardViewModelFactory newDashboardViewModelFactory) {
    // Writes the field directly, so the field cannot be private. injectMembers draws a value from
    // the provider on each call.
    instance.newDashboardViewModelFactory = newDashboardViewModelFactory;
  }
}
