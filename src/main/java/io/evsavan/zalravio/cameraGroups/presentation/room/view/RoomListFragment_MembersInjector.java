/*
 * Gives a RoomListFragment its RoomListViewModel.Factory by writing the viewModelFactory field.
 * injectMembers gets the factory from the Provider each time it runs, then delegates to
 * injectViewModelFactory.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view;

import dagger.MembersInjector;

import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomListViewModel;

import javax.inject.Provider;

public final class RoomListFragment_MembersInjector implements MembersInjector<RoomListFragment> {
  private final Provider<RoomListViewModel.Factory> viewModelFactoryProvider;

  public RoomListFragment_MembersInjector(
      Provider<RoomListViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RoomListFragment> create(
      Provider<RoomListViewModel.Factory> viewModelFactoryProvider) {
    return new RoomListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RoomListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RoomListFragment instance,
      RoomListViewModel.Factory viewModelFactory) {
    // The assignment replaces whatever the field held before. It needs the field to be
    // non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
