/*
 * Sets the two injected fields of CameraDetailsSettingsFragment: its view model factory and its
 * remote camera settings state. injectMembers takes one value from each provider and writes it
 * through the static helpers. DaggerCameraDetailsSettingsFragmentComponent also calls those
 * helpers directly with values it already holds. The fields are assigned rather than passed
 * through a constructor, so the fragment must be injected before it uses either field.
 */
package io.evsavan.videos.presentation.features.cameradetails.settings;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.cameradetails.settings.viewmodel.CameraDetailsSettingsFragmentViewModelFactory;
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState;

import javax.inject.Provider;

public final class CameraDetailsSettingsFragment_MembersInjector implements MembersInjector<CameraDetailsSettingsFragment> {
  private final Provider<CameraDetailsSettingsFragmentViewModelFactory> viewModelFactoryProvider;

  private final Provider<RemoteCameraSettingsState> remoteCameraSettingsStateProvider;

  public CameraDetailsSettingsFragment_MembersInjector(
      Provider<CameraDetailsSettingsFragmentViewModelFactory> viewModelFactoryProvider,
      Provider<RemoteCameraSettingsState> remoteCameraSettingsStateProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.remoteCameraSettingsStateProvider = remoteCameraSettingsStateProvider;
  }

  public static MembersInjector<CameraDetailsSettingsFragment> create(
      Provider<CameraDetailsSettingsFragmentViewModelFactory> viewModelFactoryProvider,
      Provider<RemoteCameraSettingsState> remoteCameraSettingsStateProvider) {
    return new CameraDetailsSettingsFragment_MembersInjector(viewModelFactoryProvider, remoteCameraSettingsStateProvider);
  }

  @Override
  public void injectMembers(CameraDetailsSettingsFragment instance) {
    // The factory is set before the state, and each provider is asked once per call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRemoteCameraSettingsState(instance, remoteCameraSettingsStateProvider.get());
  }

  public static void injectViewModelFactory(CameraDetailsSettingsFragment instance,
      CameraDetailsSettingsFragmentViewModelFactory viewModelFactory) {
    // Plain field write, so the fragment's fields must be visible to this package and cannot be
    // private.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRemoteCameraSettingsState(CameraDetailsSettingsFragment instance,
      RemoteCameraSettingsState remoteCameraSettingsState) {
    instance.remoteCameraSettingsState = remoteCameraSettingsState;
  }
}
