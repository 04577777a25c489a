/*
 * Injects a RoomDetailsViewModel.Factory into the viewModelFactory field of a RoomDetailsFragment.
 * The provider is consulted on each injectMembers call, and the static injectViewModelFactory
 * performs the assignment.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view;

import dagger.MembersInjector;

import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel;

import javax.inject.Provider;

public final class RoomDetailsFragment_MembersInjector implements MembersInjector<RoomDetailsFragment> {
  private final Provider<RoomDetailsViewModel.Factory> viewModelFactoryProvider;

  public RoomDetailsFragment_MembersInjector(
      Provider<RoomDetailsViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RoomDetailsFragment> create(
      Provider<RoomDetailsViewModel.Factory> viewModelFactoryProvider) {
    return new RoomDetailsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RoomDetailsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RoomDetailsFragment instance,
      RoomDetailsViewModel.Factory viewModelFactory) {
    // Callers that already hold a factory can call this static method directly and skip the
    // provider.
    instance.viewModelFactory = viewModelFactory;
  }
}
