/*
 * Fills the viewModelFactory field of a LocationDetailsFragment with a
 * LocationDetailsViewModel.Factory taken from a Provider. injectMembers asks the provider for a
 * value on every call and passes it to the static injectViewModelFactory, which does the actual
 * field write.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view;

import dagger.MembersInjector;

import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel;

import javax.inject.Provider;

public final class LocationDetailsFragment_MembersInjector implements MembersInjector<LocationDetailsFragment> {
  private final Provider<LocationDetailsViewModel.Factory> viewModelFactoryProvider;

  public LocationDetailsFragment_MembersInjector(
      Provider<LocationDetailsViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LocationDetailsFragment> create(
      Provider<LocationDetailsViewModel.Factory> viewModelFactoryProvider) {
    return new LocationDetailsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LocationDetailsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LocationDetailsFragment instance,
      LocationDetailsViewModel.Factory viewModelFactory) {
    // The field is written directly, so it must not be private, and any earlier value is replaced.
    instance.viewModelFactory = viewModelFactory;
  }
}
