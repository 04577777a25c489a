/*
 * Implements the view model's Factory by forwarding the camera id list to the delegate factory,
 * and exposes that adapter through providers for injection.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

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
    // The list reaches the delegate unchanged.
    return delegateFactory.get(cameraIds);
  }

  public static Provider<LocationSelectionViewModel.Factory> create(LocationSelectionViewModel_Factory delegateFactory) {
    // InstanceFactory returns this single adapter on every get; createFactoryProvider below
    // differs only in the Provider type it returns.
    return InstanceFactory.create(new LocationSelectionViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<LocationSelectionViewModel.Factory> createFactoryProvider(
      LocationSelectionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LocationSelectionViewModel_Factory_Impl(delegateFactory));
  }
}
