/*
 * Builds a ProfileViewModel from four dependencies, each obtained through its own Provider: a
 * shared-preferences wrapper, a monitor initialization use case, a main screen type interactor and
 * a profile provider. get() resolves all four and passes them to newInstance. newInstance calls
 * the constructor in that same order. create wraps the providers in a new factory.
 */
package io.evsavan.zalravio.nagibstream.presentation.profile;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.provider.ProfileProvider;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor;
import io.evsavan.zalravio.nagibstream.domain.usecase.MonitorInitializationUseCase;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<MonitorInitializationUseCase> monitorUseCaseProvider;

  private final Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider;

  /**
   * Despite its name, this field holds a Provider of the ProfileProvider type, not a
   * ProfileProvider itself; newInstance's parameter of the same name is the resolved
   * ProfileProvider.
   */
  private final Provider<ProfileProvider> profileProvider;

  public ProfileViewModel_Factory(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<MonitorInitializationUseCase> monitorUseCaseProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<ProfileProvider> profileProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.monitorUseCaseProvider = monitorUseCaseProvider;
    this.mainScreenTypeInteractorProvider = mainScreenTypeInteractorProvider;
    this.profileProvider = profileProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Every call resolves all four providers in field order and constructs a fresh ViewModel;
    // nothing is cached.
    return newInstance(sharedPrefsProvider.get(), monitorUseCaseProvider.get(), mainScreenTypeInteractorProvider.get(), profileProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<MonitorInitializationUseCase> monitorUseCaseProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<ProfileProvider> profileProvider) {
    return new ProfileViewModel_Factory(sharedPrefsProvider, monitorUseCaseProvider, mainScreenTypeInteractorProvider, profileProvider);
  }

  /**
   * Static path for callers that already hold all four dependencies.
   */
  public static ProfileViewModel newInstance(ISharedPrefWrapper sharedPrefs,
      MonitorInitializationUseCase monitorUseCase,
      IMainScreenTypeInteractor mainScreenTypeInteractor, ProfileProvider profileProvider) {
    return new ProfileViewModel(sharedPrefs, monitorUseCase, mainScreenTypeInteractor, profileProvider);
  }
}
