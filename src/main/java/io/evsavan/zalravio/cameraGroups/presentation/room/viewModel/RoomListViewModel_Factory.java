/*
 * Builds RoomListViewModel instances by pairing an injected ICameraGroupsRepository with a
 * location id the caller supplies.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel;

import io.evsavan.zalravio.cameraGroups.domain.ICameraGroupsRepository;

import javax.inject.Provider;

public final class RoomListViewModel_Factory {
  private final Provider<ICameraGroupsRepository> cameraGroupsRepositoryProvider;

  public RoomListViewModel_Factory(
      Provider<ICameraGroupsRepository> cameraGroupsRepositoryProvider) {
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
  }

  /**
   * Fetches the repository from its provider on every call, then joins it with the caller's
   * idLocation to construct the view model.
   */
  public RoomListViewModel get(String idLocation) {
    return newInstance(cameraGroupsRepositoryProvider.get(), idLocation);
  }

  public static RoomListViewModel_Factory create(
      Provider<ICameraGroupsRepository> cameraGroupsRepositoryProvider) {
    return new RoomListViewModel_Factory(cameraGroupsRepositoryProvider);
  }

  /**
   * Constructs the view model from values the caller already has, without touching any provider.
   */
  public static RoomListViewModel newInstance(ICameraGroupsRepository cameraGroupsRepository,
      String idLocation) {
    return new RoomListViewModel(cameraGroupsRepository, idLocation);
  }
}
