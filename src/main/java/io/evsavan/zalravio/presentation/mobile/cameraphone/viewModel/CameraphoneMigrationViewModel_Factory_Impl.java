/*
 * Adapts CameraphoneMigrationViewModel_Factory to the view model's Factory interface, so callers
 * need supply only the camera id. Both static methods wrap one new adapter in an InstanceFactory,
 * which returns that same adapter on every request.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CameraphoneMigrationViewModel_Factory_Impl implements CameraphoneMigrationViewModel.Factory {
  private final CameraphoneMigrationViewModel_Factory delegateFactory;

  CameraphoneMigrationViewModel_Factory_Impl(CameraphoneMigrationViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CameraphoneMigrationViewModel create(String cameraId) {
    return delegateFactory.get(cameraId);
  }

  /**
   * Same adapter as createFactoryProvider, but typed as a javax.inject Provider.
   */
  public static Provider<CameraphoneMigrationViewModel.Factory> create(
      CameraphoneMigrationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CameraphoneMigrationViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CameraphoneMigrationViewModel.Factory> createFactoryProvider(
      CameraphoneMigrationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CameraphoneMigrationViewModel_Factory_Impl(delegateFactory));
  }
}
