/*
 * Builds FeedbackViewModel instances from a device-info interactor, a shared-preference wrapper
 * and a ProfileProvider. The factory keeps one provider per dependency. get resolves all three on
 * each call and forwards them to newInstance, which calls the constructor, so every get produces a
 * separate view model.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.provider.ProfileProvider;
import io.evsavan.zalravio.appcomponent.domain.interactor.IDeviceInfoInteractor;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<IDeviceInfoInteractor> deviceInfoInteractorProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  /**
   * The name is profileProvider, but the field holds a Provider of ProfileProvider; get calls
   * .get() on it to obtain the ProfileProvider itself.
   */
  private final Provider<ProfileProvider> profileProvider;

  public FeedbackViewModel_Factory(Provider<IDeviceInfoInteractor> deviceInfoInteractorProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<ProfileProvider> profileProvider) {
    this.deviceInfoInteractorProvider = deviceInfoInteractorProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.profileProvider = profileProvider;
  }

  @Override
  public FeedbackViewModel get() {
    return newInstance(deviceInfoInteractorProvider.get(), sharedPrefWrapperProvider.get(), profileProvider.get());
  }

  public static FeedbackViewModel_Factory create(
      Provider<IDeviceInfoInteractor> deviceInfoInteractorProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<ProfileProvider> profileProvider) {
    return new FeedbackViewModel_Factory(deviceInfoInteractorProvider, sharedPrefWrapperProvider, profileProvider);
  }

  /**
   * Here the third parameter is the ProfileProvider value itself, not a Provider wrapper as in the
   * field of the same name.
   */
  public static FeedbackViewModel newInstance(IDeviceInfoInteractor deviceInfoInteractor,
      ISharedPrefWrapper sharedPrefWrapper, ProfileProvider profileProvider) {
    return new FeedbackViewModel(deviceInfoInteractor, sharedPrefWrapper, profileProvider);
  }
}
