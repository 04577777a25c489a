/*
 * Builds the SilentSignInViewModelFactory by taking nineteen dependencies from their providers and
 * passing them, in a fixed positional order, to
 * SilentSignInModule.provideSilentSignInViewModelFactory. The constructor and create() only store
 * the module and the providers, so creating this object resolves nothing. All work happens in
 * get(), which reads every provider once and hands the values to the static provide method. That
 * static method is the one place where the module is called and its result is checked for null,
 * and code that already holds the instances can call it directly. The dependencies include use
 * cases for remote config, device registration, token refresh and authorization, barcode pairing,
 * sharing and the force-update check, plus a link parser, the host interceptor, the account
 * holder, two navigators, a launch logger, schedulers and preferences.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.data.network.HostSelectionInterceptor;
import io.evsavan.videos.domain.parcers.LinkParser;
import io.evsavan.videos.domain.repositories.AppsFlyerRepository;
import io.evsavan.videos.domain.usecases.AuthorizeDeviceTokenUseCase;
import io.evsavan.videos.domain.usecases.GetAndSaveGaidUseCase;
import io.evsavan.videos.domain.usecases.GetAppsFlyerDeepLinkUseCase;
import io.evsavan.videos.domain.usecases.LoadAndSaveRemoteConfigUseCase;
import io.evsavan.videos.domain.usecases.NeedForceUpdateUseCase;
import io.evsavan.videos.domain.usecases.RefreshAuthTokenUseCase;
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase;
import io.evsavan.videos.domain.usecases.RegisterGuestDeviceUseCase;
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase;
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPackageUseCase;
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.auth.silentsignin.SilentSignInNavigator;
import io.evsavan.videos.presentation.features.auth.silentsignin.SilentSignInViewModelFactory;
import io.evsavan.videos.presentation.features.services.NotificationNavigator;
import javax.inject.Provider;

/**
 * Wraps SilentSignInModule.provideSilentSignInViewModelFactory(); get() calls the module every time, so a single instance depends on
 * the DoubleCheck wrapper in the component.
 */
public final class SilentSignInModule_ProvideSilentSignInViewModelFactoryFactory implements Factory<SilentSignInViewModelFactory> {
  /**
   * The field is final, so the same module instance serves every get() call.
   */
  private final SilentSignInModule module;

  /**
   * This provider is read first in get(), so its binding is resolved before any other dependency.
   */
  private final Provider<LoadAndSaveRemoteConfigUseCase> loadAndSaveRemoteConfigUseCaseProvider;

  private final Provider<GetAndSaveGaidUseCase> getAndSaveGaidUseCaseProvider;

  private final Provider<RegisterGuestDeviceUseCase> registerGuestDeviceUseCaseProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  /**
   * Field names differ from their types in three places: this field supplies Preferences,
   * interceptorProvider supplies HostSelectionInterceptor, and authHolderProvider supplies
   * AccountHolder.
   */
  private final Provider<Preferences> sharedPreferenceModelProvider;

  private final Provider<LinkParser> linkParserProvider;

  private final Provider<PairDeviceViaBarcodeUseCase> pairDeviceViaBarcodeUseCaseProvider;

  private final Provider<RegisterDeviceAsCameraPhoneUseCase> registerDeviceAsCameraPhoneUseCaseProvider;

  private final Provider<HostSelectionInterceptor> interceptorProvider;

  private final Provider<AccountHolder> authHolderProvider;

  private final Provider<RefreshAuthTokenUseCase> refreshAuthTokenUseCaseProvider;

  /**
   * Read once per get() like the others, so each built factory receives whatever the
   * SilentSignInNavigator binding returns at that moment.
   */
  private final Provider<SilentSignInNavigator> silentSignInNavigatorProvider;

  private final Provider<AuthorizeDeviceTokenUseCase> authorizeDeviceTokenUseCaseProvider;

  private final Provider<CreateSharedLinkPackageUseCase> createSharedLinkPackageUseCaseProvider;

  private final Provider<LaunchDatesLogger> launchDatesLoggerProvider;

  /**
   * Two navigators reach the factory, this NotificationNavigator and the SilentSignInNavigator
   * above, each from its own provider.
   */
  private final Provider<NotificationNavigator> notificationNavigatorProvider;

  private final Provider<NeedForceUpdateUseCase> needForceUpdateUseCaseProvider;

  private final Provider<GetAppsFlyerDeepLinkUseCase> getAppsFlyerDeepLinkUseCaseProvider;

  private final Provider<AppsFlyerRepository> appsFlyerRepositoryProvider;

  /**
   * Nothing is checked or resolved here. A null provider only shows up as a NullPointerException
   * when get() dereferences it.
   */
  public SilentSignInModule_ProvideSilentSignInViewModelFactoryFactory(SilentSignInModule module, Provider<LoadAndSaveRemoteConfigUseCase> loadAndSaveRemoteConfigUseCaseProvider, Provider<GetAndSaveGaidUseCase> getAndSaveGaidUseCaseProvider, Provider<RegisterGuestDeviceUseCase> registerGuestDeviceUseCaseProvider, Provider<RxSchedulers> rxSchedulersProvider, Provider<Preferences> sharedPreferenceModelProvider, Provider<LinkParser> linkParserProvider, Provider<PairDeviceViaBarcodeUseCase> pairDeviceViaBarcodeUseCaseProvider, Provider<RegisterDeviceAsCameraPhoneUseCase> registerDeviceAsCameraPhoneUseCaseProvider, Provider<HostSelectionInterceptor> interceptorProvider, Provider<AccountHolder> authHolderProvider, Provider<RefreshAuthTokenUseCase> refreshAuthTokenUseCaseProvider, Provider<SilentSignInNavigator> silentSignInNavigatorProvider, Provider<AuthorizeDeviceTokenUseCase> authorizeDeviceTokenUseCaseProvider, Provider<CreateSharedLinkPackageUseCase> createSharedLinkPackageUseCaseProvider, Provider<LaunchDatesLogger> launchDatesLoggerProvider, Provider<NotificationNavigator> notificationNavigatorProvider, Provider<NeedForceUpdateUseCase> needForceUpdateUseCaseProvider, Provider<GetAppsFlyerDeepLinkUseCase> getAppsFlyerDeepLinkUseCaseProvider, Provider<AppsFlyerRepository> appsFlyerRepositoryProvider) {
    this.module = module;
    this.loadAndSaveRemoteConfigUseCaseProvider = loadAndSaveRemoteConfigUseCaseProvider;
    this.getAndSaveGaidUseCaseProvider = getAndSaveGaidUseCaseProvider;
    this.registerGuestDeviceUseCaseProvider = registerGuestDeviceUseCaseProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.sharedPreferenceModelProvider = sharedPreferenceModelProvider;
    this.linkParserProvider = linkParserProvider;
    this.pairDeviceViaBarcodeUseCaseProvider = pairDeviceViaBarcodeUseCaseProvider;
    this.registerDeviceAsCameraPhoneUseCaseProvider = registerDeviceAsCameraPhoneUseCaseProvider;
    this.interceptorProvider = interceptorProvider;
    this.authHolderProvider = authHolderProvider;
    this.refreshAuthTokenUseCaseProvider = refreshAuthTokenUseCaseProvider;
    this.silentSignInNavigatorProvider = silentSignInNavigatorProvider;
    this.authorizeDeviceTokenUseCaseProvider = authorizeDeviceTokenUseCaseProvider;
    this.createSharedLinkPackageUseCaseProvider = createSharedLinkPackageUseCaseProvider;
    this.launchDatesLoggerProvider = launchDatesLoggerProvider;
    this.notificationNavigatorProvider = notificationNavigatorProvider;
    this.needForceUpdateUseCaseProvider = needForceUpdateUseCaseProvider;
    this.getAppsFlyerDeepLinkUseCaseProvider = getAppsFlyerDeepLinkUseCaseProvider;
    this.appsFlyerRepositoryProvider = appsFlyerRepositoryProvider;
  }

  /**
   * Each provider is read exactly once, in parameter order from the remote-config use case to the
   * last repository. A provider whose get() throws stops the chain, so the later providers are not
   * read and the module is not called.
   */
  @Override
  public SilentSignInViewModelFactory get() {
    return provideSilentSignInViewModelFactory(module, loadAndSaveRemoteConfigUseCaseProvider.get(), getAndSaveGaidUseCaseProvider.get(), registerGuestDeviceUseCaseProvider.get(), rxSchedulersProvider.get(), sharedPreferenceModelProvider.get(), linkParserProvider.get(), pairDeviceViaBarcodeUseCaseProvider.get(), registerDeviceAsCameraPhoneUseCaseProvider.get(), interceptorProvider.get(), authHolderProvider.get(), refreshAuthTokenUseCaseProvider.get(), silentSignInNavigatorProvider.get(), authorizeDeviceTokenUseCaseProvider.get(), createSharedLinkPackageUseCaseProvider.get(), launchDatesLoggerProvider.get(), notificationNavigatorProvider.get(), needForceUpdateUseCaseProvider.get(), getAppsFlyerDeepLinkUseCaseProvider.get(), appsFlyerRepositoryProvider.get());
  }

  /**
   * Works the same as the constructor. The parameter order here, in the constructor and in get()
   * must stay aligned with the module method; since all nineteen types are distinct, a swapped
   * pair would not compile.
   */
  public static SilentSignInModule_ProvideSilentSignInViewModelFactoryFactory create(SilentSignInModule module, Provider<LoadAndSaveRemoteConfigUseCase> loadAndSaveRemoteConfigUseCaseProvider, Provider<GetAndSaveGaidUseCase> getAndSaveGaidUseCaseProvider, Provider<RegisterGuestDeviceUseCase> registerGuestDeviceUseCaseProvider, Provider<RxSchedulers> rxSchedulersProvider, Provider<Preferences> sharedPreferenceModelProvider, Provider<LinkParser> linkParserProvider, Provider<PairDeviceViaBarcodeUseCase> pairDeviceViaBarcodeUseCaseProvider, Provider<RegisterDeviceAsCameraPhoneUseCase> registerDeviceAsCameraPhoneUseCaseProvider, Provider<HostSelectionInterceptor> interceptorProvider, Provider<AccountHolder> authHolderProvider, Provider<RefreshAuthTokenUseCase> refreshAuthTokenUseCaseProvider, Provider<SilentSignInNavigator> silentSignInNavigatorProvider, Provider<AuthorizeDeviceTokenUseCase> authorizeDeviceTokenUseCaseProvider, Provider<CreateSharedLinkPackageUseCase> createSharedLinkPackageUseCaseProvider, Provider<LaunchDatesLogger> launchDatesLoggerProvider, Provider<NotificationNavigator> notificationNavigatorProvider, Provider<NeedForceUpdateUseCase> needForceUpdateUseCaseProvider, Provider<GetAppsFlyerDeepLinkUseCase> getAppsFlyerDeepLinkUseCaseProvider, Provider<AppsFlyerRepository> appsFlyerRepositoryProvider) {
    return new SilentSignInModule_ProvideSilentSignInViewModelFactoryFactory(module, loadAndSaveRemoteConfigUseCaseProvider, getAndSaveGaidUseCaseProvider, registerGuestDeviceUseCaseProvider, rxSchedulersProvider, sharedPreferenceModelProvider, linkParserProvider, pairDeviceViaBarcodeUseCaseProvider, registerDeviceAsCameraPhoneUseCaseProvider, interceptorProvider, authHolderProvider, refreshAuthTokenUseCaseProvider, silentSignInNavigatorProvider, authorizeDeviceTokenUseCaseProvider, createSharedLinkPackageUseCaseProvider, launchDatesLoggerProvider, notificationNavigatorProvider, needForceUpdateUseCaseProvider, getAppsFlyerDeepLinkUseCaseProvider, appsFlyerRepositoryProvider);
  }

  /**
   * Passes its arguments straight through in the module's parameter order. A null result makes
   * checkNotNull throw a NullPointerException with the message below instead of returning null to
   * the caller.
   */
  public static SilentSignInViewModelFactory provideSilentSignInViewModelFactory(SilentSignInModule instance, LoadAndSaveRemoteConfigUseCase loadAndSaveRemoteConfigUseCase, GetAndSaveGaidUseCase getAndSaveGaidUseCase, RegisterGuestDeviceUseCase registerGuestDeviceUseCase, RxSchedulers rxSchedulers, Preferences sharedPreferenceModel, LinkParser linkParser, PairDeviceViaBarcodeUseCase pairDeviceViaBarcodeUseCase, RegisterDeviceAsCameraPhoneUseCase registerDeviceAsCameraPhoneUseCase, HostSelectionInterceptor interceptor, AccountHolder authHolder, RefreshAuthTokenUseCase refreshAuthTokenUseCase, SilentSignInNavigator silentSignInNavigator, AuthorizeDeviceTokenUseCase authorizeDeviceTokenUseCase, CreateSharedLinkPackageUseCase createSharedLinkPackageUseCase, LaunchDatesLogger launchDatesLogger, NotificationNavigator notificationNavigator, NeedForceUpdateUseCase needForceUpdateUseCase, GetAppsFlyerDeepLinkUseCase getAppsFlyerDeepLinkUseCase, AppsFlyerRepository appsFlyerRepository) {
    return Preconditions.checkNotNull(instance.provideSilentSignInViewModelFactory(loadAndSaveRemoteConfigUseCase, getAndSaveGaidUseCase, registerGuestDeviceUseCase, rxSchedulers, sharedPreferenceModel, linkParser, pairDeviceViaBarcodeUseCase, registerDeviceAsCameraPhoneUseCase, interceptor, authHolder, refreshAuthTokenUseCase, silentSignInNavigator, authorizeDeviceTokenUseCase, createSharedLinkPackageUseCase, launchDatesLogger, notificationNavigator, needForceUpdateUseCase, getAppsFlyerDeepLinkUseCase, appsFlyerRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
