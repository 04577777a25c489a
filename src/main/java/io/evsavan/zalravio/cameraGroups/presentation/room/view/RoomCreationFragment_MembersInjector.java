/*
 * Sets the viewModelFactory field of a RoomCreationFragment to a RoomCreationViewModel.Factory.
 * injectMembers pulls the factory from the stored Provider on each call and hands it to the static
 * injectViewModelFactory.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view;

import dagger.MembersInjector;

import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomCreationViewModel;

import javax.inject.Provider;

public final class RoomCreationFragment_MembersInjector implements MembersInjector<RoomCreationFragment> {
  private final Provider<RoomCreationViewModel.Factory> viewModelFactoryProvider;

  public RoomCreationFragment_MembersInjector(
      Provider<RoomCreationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RoomCreationFragment> create(
      Provider<RoomCreationViewModel.Factory> viewModelFactoryProvider) {
    return new RoomCreationFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RoomCreationFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RoomCreationFragment instance,
      RoomCreationViewModel.Factory viewModelFactory) {
    // This is a direct field assignment that overwrites any previous value. The field must
    // therefore be reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
