/*
 * Implements LocationSelectionViewModel.Factory by forwarding create(cameraIds) to the delegate's
 * get with the list unchanged. The static create wraps a single adapter in Dagger's
 * InstanceFactory, so the returned Provider yields that same adapter on every get.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel;

import dagger.internal.InstanceFactory;

import java.util.List;

import javax.inject.Provider;

public final class LocationSelectionViewModel_Factory_Impl implements LocationSelectionViewModel.Factory {
  private final LocationSelectionViewModel_Factory delegateFactory;

  LocationSelectionViewModel_Factory_Impl(LocationSelectionViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LocationSelectionViewModel create(List<String> cameraIds) {
    return delegateFactory.get(cameraIds);
  }

  public static Provider<LocationSelectionViewModel.Factory> create(
      LocationSelectionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LocationSelectionViewModel_Factory_Impl(delegateFactory));
  }
}
