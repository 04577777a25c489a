/*
 * Fills three fields of a WaitingCameraFragment from Dagger providers: a general
 * ViewModelProvider.Factory, a WaitingCameraViewModelFactory and a WaitingCameraNavigator. The
 * providers are held from construction, and injectMembers pulls one value from each and hands it
 * to a static setter that writes the field directly.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraNavigator;
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraViewModelFactory;

import javax.inject.Provider;

public final class WaitingCameraFragment_MembersInjector implements MembersInjector<WaitingCameraFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<WaitingCameraViewModelFactory> waitingCameraViewModelFactoryProvider;

  private final Provider<WaitingCameraNavigator> waitingCameraNavigatorProvider;

  /**
   * Stores the providers without calling them; no value is requested until injectMembers runs.
   */
  public WaitingCameraFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<WaitingCameraViewModelFactory> waitingCameraViewModelFactoryProvider,
      Provider<WaitingCameraNavigator> waitingCameraNavigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.waitingCameraViewModelFactoryProvider = waitingCameraViewModelFactoryProvider;
    this.waitingCameraNavigatorProvider = waitingCameraNavigatorProvider;
  }

  public static MembersInjector<WaitingCameraFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<WaitingCameraViewModelFactory> waitingCameraViewModelFactoryProvider,
      Provider<WaitingCameraNavigator> waitingCameraNavigatorProvider) {
    return new WaitingCameraFragment_MembersInjector(viewModelFactoryProvider, waitingCameraViewModelFactoryProvider, waitingCameraNavigatorProvider);
  }

  /**
   * Calls get() on each provider once per fragment, in the order shown. Whether a repeated
   * injection receives the same object or a new one depends on the provider, not on this class. A
   * null provider fails here with a NullPointerException, since the constructor does not check its
   * arguments.
   */
  @Override
  public void injectMembers(WaitingCameraFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectWaitingCameraViewModelFactory(instance, waitingCameraViewModelFactoryProvider.get());
    injectWaitingCameraNavigator(instance, waitingCameraNavigatorProvider.get());
  }

  /**
   * The setters are static so a component can inject values it already holds without building this
   * object; they assign the fields directly, so those fields cannot be private.
   */
  public static void injectViewModelFactory(WaitingCameraFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectWaitingCameraViewModelFactory(WaitingCameraFragment instance,
      WaitingCameraViewModelFactory waitingCameraViewModelFactory) {
    instance.waitingCameraViewModelFactory = waitingCameraViewModelFactory;
  }

  public static void injectWaitingCameraNavigator(WaitingCameraFragment instance,
      WaitingCameraNavigator waitingCameraNavigator) {
    instance.waitingCameraNavigator = waitingCameraNavigator;
  }
}
