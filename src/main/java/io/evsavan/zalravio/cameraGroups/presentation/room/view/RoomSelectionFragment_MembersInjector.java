/*
 * Populates the viewModelFactory field of a RoomSelectionFragment with a
 * RoomSelectionViewModel.Factory from a Provider. Each injectMembers call fetches a value and
 * routes it through the static injectViewModelFactory.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view;

import dagger.MembersInjector;

import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomSelectionViewModel;

import javax.inject.Provider;

public final class RoomSelectionFragment_MembersInjector implements MembersInjector<RoomSelectionFragment> {
  private final Provider<RoomSelectionViewModel.Factory> viewModelFactoryProvider;

  public RoomSelectionFragment_MembersInjector(
      Provider<RoomSelectionViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RoomSelectionFragment> create(
      Provider<RoomSelectionViewModel.Factory> viewModelFactoryProvider) {
    return new RoomSelectionFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RoomSelectionFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RoomSelectionFragment instance,
      RoomSelectionViewModel.Factory viewModelFactory) {
    // Writes the field directly, so a second injection overwrites the first. The field must not be
    // private.
    instance.viewModelFactory = viewModelFactory;
  }
}
