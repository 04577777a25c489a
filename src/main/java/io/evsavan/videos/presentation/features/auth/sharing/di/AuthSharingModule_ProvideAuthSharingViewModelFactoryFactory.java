/*
 * Supplies AuthSharingViewModelFactory by passing nine resolved dependencies to the instance
 * method AuthSharingModule.provideAuthSharingViewModelFactory. These cover text resources, two
 * navigators, the sharing link url repository, three use cases, preferences and Rx schedulers. The
 * create method only stores the module and the providers. Each get() resolves all nine providers
 * in the declared order, calls the module and rejects a null result. The static provide method
 * lets a caller skip the providers and pass values it has already resolved.
 */
package io.evsavan.videos.presentation.features.auth.sharing.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase;
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPrototypeUseCase;
import io.evsavan.videos.domain.usecases.stream.CreateStreamUseCase;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.auth.sharing.navigator.AuthSharingNavigator;
import io.evsavan.videos.presentation.features.auth.sharing.viewmodel.AuthSharingViewModelFactory;
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator;
import io.evsavan.videos.presentation.features.sharinglink.view.SharingTextResourcesProvider;
import io.evsavan.videos.presentation.features.sharinglink.view.url.SharingLinkUrlRepository;

import javax.inject.Provider;

public final class AuthSharingModule_ProvideAuthSharingViewModelFactoryFactory implements Factory<AuthSharingViewModelFactory> {
  /**
   * The module is held as an object, not a provider, because the provide method is an instance
   * method on it.
   */
  private final AuthSharingModule module;

  private final Provider<SharingTextResourcesProvider> sharingTextResourcesProvider;

  private final Provider<AuthSharingNavigator> authSharingNavigatorProvider;

  private final Provider<SharingLinkNavigator> sharingLinkNavigatorProvider;

  private final Provider<SharingLinkUrlRepository> sharingLinkUrlRepositoryProvider;

  private final Provider<CreateSharedLinkPrototypeUseCase> createSharedLinkPrototypeUseCaseProvider;

  private final Provider<CreateStreamUseCase> createStreamUseCaseProvider;

  private final Provider<RegisterDeviceAsCameraPhoneUseCase> registerDeviceAsCameraPhoneUseCaseProvider;

  private final Provider<Preferences> sharedPreferencesProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  /**
   * Only stores references. No provider is called until get() runs, so building this factory does
   * not create any dependency.
   */
  public AuthSharingModule_ProvideAuthSharingViewModelFactoryFactory(
      AuthSharingModule module, Provider<SharingTextResourcesProvider> sharingTextResourcesProvider,
      Provider<AuthSharingNavigator> authSharingNavigatorProvider,
      Provider<SharingLinkNavigator> sharingLinkNavigatorProvider,
      Provider<SharingLinkUrlRepository> sharingLinkUrlRepositoryProvider,
      Provider<CreateSharedLinkPrototypeUseCase> createSharedLinkPrototypeUseCaseProvider,
      Provider<CreateStreamUseCase> createStreamUseCaseProvider,
      Provider<RegisterDeviceAsCameraPhoneUseCase> registerDeviceAsCameraPhoneUseCaseProvider,
      Provider<Preferences> sharedPreferencesProvider,
      Provider<RxSchedulers> rxSchedulersProvider) {
    this.module = module;
    this.sharingTextResourcesProvider = sharingTextResourcesProvider;
    this.authSharingNavigatorProvider = authSharingNavigatorProvider;
    this.sharingLinkNavigatorProvider = sharingLinkNavigatorProvider;
    this.sharingLinkUrlRepositoryProvider = sharingLinkUrlRepositoryProvider;
    this.createSharedLinkPrototypeUseCaseProvider = createSharedLinkPrototypeUseCaseProvider;
    this.createStreamUseCaseProvider = createStreamUseCaseProvider;
    this.registerDeviceAsCameraPhoneUseCaseProvider = registerDeviceAsCameraPhoneUseCaseProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
  }

  @Override
  public AuthSharingViewModelFactory get() {
    // Nothing is cached here: every get() asks all nine providers again and runs the module method
    // again. Whether the result is shared depends on the providers' scopes and on the module.
    return provideAuthSharingViewModelFactory(module, sharingTextResourcesProvider.get(), authSharingNavigatorProvider.get(), sharingLinkNavigatorProvider.get(), sharingLinkUrlRepositoryProvider.get(), createSharedLinkPrototypeUseCaseProvider.get(), createStreamUseCaseProvider.get(), registerDeviceAsCameraPhoneUseCaseProvider.get(), sharedPreferencesProvider.get(), rxSchedulersProvider.get());
  }

  public static AuthSharingModule_ProvideAuthSharingViewModelFactoryFactory create(
      AuthSharingModule module,
      Provider<SharingTextResourcesProvider> sharingTextResourcesProvider,
      Provider<AuthSharingNavigator> authSharingNavigatorProvider,
      Provider<SharingLinkNavigator> sharingLinkNavigatorProvider,
      Provider<SharingLinkUrlRepository> sharingLinkUrlRepositoryProvider,
      Provider<CreateSharedLinkPrototypeUseCase> createSharedLinkPrototypeUseCaseProvider,
      Provider<CreateStreamUseCase> createStreamUseCaseProvider,
      Provider<RegisterDeviceAsCameraPhoneUseCase> registerDeviceAsCameraPhoneUseCaseProvider,
      Provider<Preferences> sharedPreferencesProvider,
      Provider<RxSchedulers> rxSchedulersProvider) {
    return new AuthSharingModule_ProvideAuthSharingViewModelFactoryFactory(module, sharingTextResourcesProvider, authSharingNavigatorProvider, sharingLinkNavigatorProvider, sharingLinkUrlRepositoryProvider, createSharedLinkPrototypeUseCaseProvider, createStreamUseCaseProvider, registerDeviceAsCameraPhoneUseCaseProvider, sharedPreferencesProvider, rxSchedulersProvider);
  }

  /**
   * The arguments are passed to the module in exactly this order. Several are interfaces or use
   * cases that the module combines into the ViewModel factory.
   */
  public static AuthSharingViewModelFactory provideAuthSharingViewModelFactory(
      AuthSharingModule instance, SharingTextResourcesProvider sharingTextResourcesProvider,
      AuthSharingNavigator authSharingNavigator, SharingLinkNavigator sharingLinkNavigator,
      SharingLinkUrlRepository sharingLinkUrlRepository,
      CreateSharedLinkPrototypeUseCase createSharedLinkPrototypeUseCase,
      CreateStreamUseCase createStreamUseCase,
      RegisterDeviceAsCameraPhoneUseCase registerDeviceAsCameraPhoneUseCase,
      Preferences sharedPreferences, RxSchedulers rxSchedulers) {
    // A null from the module throws a NullPointerException with the given message instead of
    // handing null to the code being injected.
    return Preconditions.checkNotNull(instance.provideAuthSharingViewModelFactory(sharingTextResourcesProvider, authSharingNavigator, sharingLinkNavigator, sharingLinkUrlRepository, createSharedLinkPrototypeUseCase, createStreamUseCase, registerDeviceAsCameraPhoneUseCase, sharedPreferences, rxSchedulers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
