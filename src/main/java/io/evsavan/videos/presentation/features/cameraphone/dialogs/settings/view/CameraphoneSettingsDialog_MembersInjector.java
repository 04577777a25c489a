/*
 * Sets the settings dialog's view-model factory and local-settings-state fields. It works in one
 * of two ways: through an instance holding one provider per field, or through the static per-field
 * setters that a component calls with values it has already resolved. Because the setters assign
 * the fields directly, those fields must be non-private and reachable from this package.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.view;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.di.CameraPhoneSettingsViewModelFactory;
import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsState;

import javax.inject.Provider;

public final class CameraphoneSettingsDialog_MembersInjector implements MembersInjector<CameraphoneSettingsDialog> {
  private final Provider<CameraPhoneSettingsViewModelFactory> viewModelFactoryProvider;

  private final Provider<CameraphoneLocalSettingsState> localSettingsStateProvider;

  public CameraphoneSettingsDialog_MembersInjector(
      Provider<CameraPhoneSettingsViewModelFactory> viewModelFactoryProvider,
      Provider<CameraphoneLocalSettingsState> localSettingsStateProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.localSettingsStateProvider = localSettingsStateProvider;
  }

  public static MembersInjector<CameraphoneSettingsDialog> create(
      Provider<CameraPhoneSettingsViewModelFactory> viewModelFactoryProvider,
      Provider<CameraphoneLocalSettingsState> localSettingsStateProvider) {
    return new CameraphoneSettingsDialog_MembersInjector(viewModelFactoryProvider, localSettingsStateProvider);
  }

  @Override
  public void injectMembers(CameraphoneSettingsDialog instance) {
    // Each call asks both providers once. Whether two dialogs share a value depends on the
    // providers. No null check is made, so a null from a provider ends up in the field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocalSettingsState(instance, localSettingsStateProvider.get());
  }

  /**
   * A plain assignment that replaces any earlier value. DaggerCameraPhoneSettingsComponent calls
   * this setter and the next one instead of injectMembers.
   */
  public static void injectViewModelFactory(CameraphoneSettingsDialog instance,
      CameraPhoneSettingsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocalSettingsState(CameraphoneSettingsDialog instance,
      CameraphoneLocalSettingsState localSettingsState) {
    instance.localSettingsState = localSettingsState;
  }
}
