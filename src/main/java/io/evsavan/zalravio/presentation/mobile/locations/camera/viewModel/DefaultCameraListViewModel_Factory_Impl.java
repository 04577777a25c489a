/*
 * Adapts DefaultCameraListViewModel_Factory to the DefaultCameraListViewModel.Factory interface,
 * so code that holds only that interface can pass a location id and get a view model back.
 * create(String) forwards straight to the delegate's get. Both static methods wrap one new adapter
 * in an InstanceFactory, which returns that same adapter on every get.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DefaultCameraListViewModel_Factory_Impl implements DefaultCameraListViewModel.Factory {
  private final DefaultCameraListViewModel_Factory delegateFactory;

  DefaultCameraListViewModel_Factory_Impl(DefaultCameraListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DefaultCameraListViewModel create(String locationId) {
    // Adds no logic of its own; the delegate pulls the dependencies and builds the view model.
    return delegateFactory.get(locationId);
  }

  public static Provider<DefaultCameraListViewModel.Factory> create(
      DefaultCameraListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DefaultCameraListViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Builds the same adapter as create(delegateFactory), but typed as Dagger's internal Provider
   * instead of javax.inject.Provider.
   */
  public static dagger.internal.Provider<DefaultCameraListViewModel.Factory> createFactoryProvider(
      DefaultCameraListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DefaultCameraListViewModel_Factory_Impl(delegateFactory));
  }
}
