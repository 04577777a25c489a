/*
 * Adapts LocationDetailsViewModel_Factory to the LocationDetailsViewModel.Factory interface, so
 * callers supply only the location id. create(String) forwards to the delegate's get. The static
 * methods wrap one adapter in an InstanceFactory that returns it on every request.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LocationDetailsViewModel_Factory_Impl implements LocationDetailsViewModel.Factory {
  private final LocationDetailsViewModel_Factory delegateFactory;

  LocationDetailsViewModel_Factory_Impl(LocationDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LocationDetailsViewModel create(String locationId) {
    // All dependency lookup happens inside the delegate; this adapter holds no other state.
    return delegateFactory.get(locationId);
  }

  public static Provider<LocationDetailsViewModel.Factory> create(
      LocationDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LocationDetailsViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create(delegateFactory), typed as Dagger's internal Provider.
   */
  public static dagger.internal.Provider<LocationDetailsViewModel.Factory> createFactoryProvider(
      LocationDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LocationDetailsViewModel_Factory_Impl(delegateFactory));
  }
}
