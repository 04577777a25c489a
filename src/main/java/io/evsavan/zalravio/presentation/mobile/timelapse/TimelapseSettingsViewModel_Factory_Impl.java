/*
 * Adapts TimelapseSettingsViewModel_Factory to the view model's Factory interface, so callers ask
 * for a view model by camera id. The static create methods wrap one adapter in an InstanceFactory
 * so the graph can provide it.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TimelapseSettingsViewModel_Factory_Impl implements TimelapseSettingsViewModel.Factory {
  private final TimelapseSettingsViewModel_Factory delegateFactory;

  TimelapseSettingsViewModel_Factory_Impl(TimelapseSettingsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TimelapseSettingsViewModel create(String cameraId) {
    // Delegates directly; the camera id reaches the view model unchanged.
    return delegateFactory.get(cameraId);
  }

  /**
   * Both static methods wrap a single adapter; the provider returns that same adapter on every
   * get.
   */
  public static Provider<TimelapseSettingsViewModel.Factory> create(
      TimelapseSettingsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TimelapseSettingsViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create but typed as Dagger's own Provider, for code that expects that interface.
   */
  public static dagger.internal.Provider<TimelapseSettingsViewModel.Factory> createFactoryProvider(
      TimelapseSettingsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TimelapseSettingsViewModel_Factory_Impl(delegateFactory));
  }
}
