/*
 * Adapts LocationRenamingViewModel_Factory to the LocationRenamingViewModel.Factory interface, so
 * callers pass only the location id. create(String) forwards to the delegate's get. The static
 * methods wrap a single adapter in an InstanceFactory that returns it on every request.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LocationRenamingViewModel_Factory_Impl implements LocationRenamingViewModel.Factory {
  private final LocationRenamingViewModel_Factory delegateFactory;

  LocationRenamingViewModel_Factory_Impl(LocationRenamingViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LocationRenamingViewModel create(String locationId) {
    // This adapter holds no state beyond the delegate, so it can be shared across calls.
    return delegateFactory.get(locationId);
  }

  public static Provider<LocationRenamingViewModel.Factory> create(
      LocationRenamingViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LocationRenamingViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create(delegateFactory), but typed as Dagger's internal Provider.
   */
  public static dagger.internal.Provider<LocationRenamingViewModel.Factory> createFactoryProvider(
      LocationRenamingViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LocationRenamingViewModel_Factory_Impl(delegateFactory));
  }
}
