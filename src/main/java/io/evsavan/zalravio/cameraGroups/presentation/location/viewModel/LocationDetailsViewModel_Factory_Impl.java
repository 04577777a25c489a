/*
 * Implements LocationDetailsViewModel.Factory by forwarding create(locationId) to the delegate's
 * get. The static create wraps one adapter in Dagger's InstanceFactory, so the returned Provider
 * gives back that same adapter each time.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LocationDetailsViewModel_Factory_Impl implements LocationDetailsViewModel.Factory {
  private final LocationDetailsViewModel_Factory delegateFactory;

  LocationDetailsViewModel_Factory_Impl(LocationDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LocationDetailsViewModel create(String locationId) {
    return delegateFactory.get(locationId);
  }

  public static Provider<LocationDetailsViewModel.Factory> create(
      LocationDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LocationDetailsViewModel_Factory_Impl(delegateFactory));
  }
}
