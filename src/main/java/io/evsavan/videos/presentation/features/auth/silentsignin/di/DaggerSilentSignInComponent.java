/*
 * Wires the silent sign-in screen's dependencies and injects them into SilentSignInActivity. The
 * Builder takes a required AppComponent and an optional SilentSignInModule, and the constructor's
 * initialize call then fills every Provider field once. Most providers are thin adapters that ask
 * AppComponent for a value on each get(). The four backed by SilentSignInModule are wrapped in
 * DoubleCheck, so each is built at most once per component. inject pulls the view model factory
 * and the navigator from those cached providers and hands them to the activity's members injector.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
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
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.auth.silentsignin.SilentSignInNavigator;
import io.evsavan.videos.presentation.features.auth.silentsignin.SilentSignInViewModelFactory;
import io.evsavan.videos.presentation.features.auth.silentsignin.view.SilentSignInActivity;
import io.evsavan.videos.presentation.features.auth.silentsignin.view.SilentSignInActivity_MembersInjector;
import io.evsavan.videos.presentation.features.services.NotificationNavigator;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSilentSignInComponent implements SilentSignInComponent {
  // Every Provider field is assigned only in initialize and never reassigned, so all of them stay
  // null until the constructor has run it.
  private Provider<LoadAndSaveRemoteConfigUseCase> provideLoadAndSaveRemoteConfigUseCaseProvider;

  private Provider<GetAndSaveGaidUseCase> provideGetAndSaveGaidUseCaseProvider;

  private Provider<RegisterGuestDeviceUseCase> provideRegisterGuestDeviceUseCaseProvider;

  private Provider<RxSchedulers> providesRxSchedulersProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<LinkParser> provideLinkParserProvider;

  private Provider<PairDeviceViaBarcodeUseCase> providePairDeviceViaBarcodeUseCaseProvider;

  private Provider<RegisterDeviceAsCameraPhoneUseCase> provideRegisterDeviceAsCameraPhoneUseCaseProvider;

  private Provider<HostSelectionInterceptor> provideHostSelectionInterceptorProvider;

  private Provider<AccountHolder> provideAccountHolderProvider;

  private Provider<RefreshAuthTokenUseCase> providesRefreshAuthTokenUseCaseProvider;

  // Cached per component, so the navigator injected into the activity is the same one reachable
  // through the view model factory's provider.
  private Provider<SilentSignInNavigator> provideSilentSignInNavigatorProvider;

  private Provider<AuthorizeDeviceTokenUseCase> provideAuthorizeDeviceTokenUseCaseProvider;

  private Provider<CreateSharedLinkPackageUseCase> provideCreateSharedLinkPackageUseCaseProvider;

  private Provider<LaunchDatesLogger> provideLaunchDatesLoggerProvider;

  private Provider<Context> provideContextProvider;

  // Cached per component; its Context is fetched from AppComponent only when the first navigator
  // is built.
  private Provider<NotificationNavigator> provideNotificationNavigatorProvider;

  // Built from the module alone and cached, so repeated injections with one component share it.
  private Provider<NeedForceUpdateUseCase> provideNeedForceUpdateUseCaseProvider;

  private Provider<GetAppsFlyerDeepLinkUseCase> provideGetAppsFlyerDeepLinkUseCaseProvider;

  private Provider<AppsFlyerRepository> provideAppsFlyerRepositoryProvider;

  // Cached per component; the first get() builds the factory from the 19 providers passed in
  // initialize, and later calls return that same factory.
  private Provider<SilentSignInViewModelFactory> provideSilentSignInViewModelFactoryProvider;

  // Private so components come only from Builder.build, which has already checked appComponent and
  // supplied a default module.
  private DaggerSilentSignInComponent(SilentSignInModule silentSignInModuleParam,
      AppComponent appComponentParam) {
    initialize(silentSignInModuleParam, appComponentParam);

  }

  // Each call returns a fresh Builder with both inputs unset.
  public static Builder builder() {
    return new Builder();
  }

  // Providers are assigned in dependency order. Java passes a field's current value to create, so
  // a field still null at that moment would be captured as null and fail on the first get(). For
  // example, provideContextProvider is set just before the notification navigator factory that
  // takes it, and the view model factory comes last because it takes 19 earlier providers.
  @SuppressWarnings("unchecked")
  private void initialize(final SilentSignInModule silentSignInModuleParam,
      final AppComponent appComponentParam) {
    // AppComponent adapters do no caching: every get() asks AppComponent again, so whether callers
    // share an instance depends on AppComponent's own scoping.
    this.provideLoadAndSaveRemoteConfigUseCaseProvider = new AppComponentProvideLoadAndSaveRemoteConfigUseCase(appComponentParam);
    this.provideGetAndSaveGaidUseCaseProvider = new AppComponentProvideGetAndSaveGaidUseCase(appComponentParam);
    this.provideRegisterGuestDeviceUseCaseProvider = new AppComponentProvideRegisterGuestDeviceUseCase(appComponentParam);
    this.providesRxSchedulersProvider = new AppComponentProvidesRxSchedulers(appComponentParam);
    this.providePreferencesProvider = new AppComponentProvidePreferences(appComponentParam);
    this.provideLinkParserProvider = new AppComponentProvideLinkParser(appComponentParam);
    this.providePairDeviceViaBarcodeUseCaseProvider = new AppComponentProvidePairDeviceViaBarcodeUseCase(appComponentParam);
    this.provideRegisterDeviceAsCameraPhoneUseCaseProvider = new AppComponentProvideRegisterDeviceAsCameraPhoneUseCase(appComponentParam);
    this.provideHostSelectionInterceptorProvider = new AppComponentProvideHostSelectionInterceptor(appComponentParam);
    this.provideAccountHolderProvider = new AppComponentProvideAccountHolder(appComponentParam);
    this.providesRefreshAuthTokenUseCaseProvider = new AppComponentProvidesRefreshAuthTokenUseCase(appComponentParam);
    // DoubleCheck calls the module at most once, on the first get(), and returns that navigator
    // for the rest of this component's life; a second component from the Builder gets its own.
    this.provideSilentSignInNavigatorProvider = DoubleCheck.provider(SilentSignInModule_ProvideSilentSignInNavigatorFactory.create(silentSignInModuleParam));
    this.provideAuthorizeDeviceTokenUseCaseProvider = new AppComponentProvideAuthorizeDeviceTokenUseCase(appComponentParam);
    this.provideCreateSharedLinkPackageUseCaseProvider = new AppComponentProvideCreateSharedLinkPackageUseCase(appComponentParam);
    this.provideLaunchDatesLoggerProvider = new AppComponentProvideLaunchDatesLogger(appComponentParam);
    this.provideContextProvider = new AppComponentProvideContext(appComponentParam);
    // Needs provideContextProvider from the line above; the Context is read and the navigator
    // created on the first get(), then reused.
    this.provideNotificationNavigatorProvider = DoubleCheck.provider(SilentSignInModule_ProvideNotificationNavigatorFactory.create(silentSignInModuleParam, provideContextProvider));
    this.provideNeedForceUpdateUseCaseProvider = DoubleCheck.provider(SilentSignInModule_ProvideNeedForceUpdateUseCaseFactory.create(silentSignInModuleParam));
    // Like every AppComponent adapter except the Context one, these two are read only by the view
    // model factory below.
    this.provideGetAppsFlyerDeepLinkUseCaseProvider = new AppComponentProvideGetAppsFlyerDeepLinkUseCase(appComponentParam);
    this.provideAppsFlyerRepositoryProvider = new AppComponentProvideAppsFlyerRepository(appComponentParam);
    // Assigned last because it reads every other field except provideContextProvider. The
    // navigator argument is the cached DoubleCheck provider, so any navigator the factory obtains
    // is the one also injected into the activity.
    this.provideSilentSignInViewModelFactoryProvider = DoubleCheck.provider(SilentSignInModule_ProvideSilentSignInViewModelFactoryFactory.create(silentSignInModuleParam, provideLoadAndSaveRemoteConfigUseCaseProvider, provideGetAndSaveGaidUseCaseProvider, provideRegisterGuestDeviceUseCaseProvider, providesRxSchedulersProvider, providePreferencesProvider, provideLinkParserProvider, providePairDeviceViaBarcodeUseCaseProvider, provideRegisterDeviceAsCameraPhoneUseCaseProvider, provideHostSelectionInterceptorProvider, provideAccountHolderProvider, providesRefreshAuthTokenUseCaseProvider, provideSilentSignInNavigatorProvider, provideAuthorizeDeviceTokenUseCaseProvider, provideCreateSharedLinkPackageUseCaseProvider, provideLaunchDatesLoggerProvider, provideNotificationNavigatorProvider, provideNeedForceUpdateUseCaseProvider, provideGetAppsFlyerDeepLinkUseCaseProvider, provideAppsFlyerRepositoryProvider));
  }

  // Calling this again on another activity with the same component hands over the same cached
  // factory and navigator.
  @Override
  public void inject(SilentSignInActivity silentSignInActivity) {
    injectSilentSignInActivity(silentSignInActivity);
  }

  // The factory is resolved first; if building it pulls the navigator from its cached provider,
  // the navigator fetched on the next line is still that same instance. The argument is returned
  // unchanged.
  private SilentSignInActivity injectSilentSignInActivity(SilentSignInActivity instance) {
    SilentSignInActivity_MembersInjector.injectNewSilentSignInViewModelFactory(instance, provideSilentSignInViewModelFactoryProvider.get());
    SilentSignInActivity_MembersInjector.injectSilentSignInNavigator(instance, provideSilentSignInNavigatorProvider.get());
    return instance;
  }

  // Collects the two component inputs: appComponent is required and silentSignInModule is
  // optional.
  public static final class Builder {
    private SilentSignInModule silentSignInModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * checkNotNull throws a NullPointerException at once, so null cannot select the default
     * module; leaving this uncalled does that.
     */
    public Builder silentSignInModule(SilentSignInModule silentSignInModule) {
      this.silentSignInModule = Preconditions.checkNotNull(silentSignInModule);
      return this;
    }

    /**
     * Null is rejected here too; build separately checks that this was called at all.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Substitutes a default SilentSignInModule when none was set, then throws
     * IllegalStateException if appComponent was never given. The default is stored in the builder,
     * so a later build reuses that module, yet each build returns a separate component with its
     * own caches.
     */
    public SilentSignInComponent build() {
      if (silentSignInModule == null) {
        this.silentSignInModule = new SilentSignInModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSilentSignInComponent(silentSignInModule, appComponent);
    }
  }

  // Adapts one AppComponent provision method to the Provider interface; the classes after it
  // repeat this shape for other types, each holding the AppComponent it was created with.
  private static class AppComponentProvideLoadAndSaveRemoteConfigUseCase implements Provider<LoadAndSaveRemoteConfigUseCase> {
    private final AppComponent appComponent;

    AppComponentProvideLoadAndSaveRemoteConfigUseCase(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoadAndSaveRemoteConfigUseCase get() {
      // A null from AppComponent becomes a NullPointerException with this message, so consumers
      // never receive null from this provider.
      return Preconditions.checkNotNull(appComponent.provideLoadAndSaveRemoteConfigUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvideGetAndSaveGaidUseCase implements Provider<GetAndSaveGaidUseCase> {
    private final AppComponent appComponent;

    AppComponentProvideGetAndSaveGaidUseCase(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public GetAndSaveGaidUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideGetAndSaveGaidUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvideRegisterGuestDeviceUseCase implements Provider<RegisterGuestDeviceUseCase> {
    private final AppComponent appComponent;

    AppComponentProvideRegisterGuestDeviceUseCase(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RegisterGuestDeviceUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideRegisterGuestDeviceUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvidesRxSchedulers implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    AppComponentProvidesRxSchedulers(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return Preconditions.checkNotNull(appComponent.providesRxSchedulers(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvidePreferences implements Provider<Preferences> {
    private final AppComponent appComponent;

    AppComponentProvidePreferences(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      return Preconditions.checkNotNull(appComponent.providePreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvideLinkParser implements Provider<LinkParser> {
    private final AppComponent appComponent;

    AppComponentProvideLinkParser(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LinkParser get() {
      return Preconditions.checkNotNull(appComponent.provideLinkParser(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvidePairDeviceViaBarcodeUseCase implements Provider<PairDeviceViaBarcodeUseCase> {
    private final AppComponent appComponent;

    AppComponentProvidePairDeviceViaBarcodeUseCase(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PairDeviceViaBarcodeUseCase get() {
      return Preconditions.checkNotNull(appComponent.providePairDeviceViaBarcodeUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvideRegisterDeviceAsCameraPhoneUseCase implements Provider<RegisterDeviceAsCameraPhoneUseCase> {
    private final AppComponent appComponent;

    AppComponentProvideRegisterDeviceAsCameraPhoneUseCase(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RegisterDeviceAsCameraPhoneUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideRegisterDeviceAsCameraPhoneUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvideHostSelectionInterceptor implements Provider<HostSelectionInterceptor> {
    private final AppComponent appComponent;

    AppComponentProvideHostSelectionInterceptor(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public HostSelectionInterceptor get() {
      return Preconditions.checkNotNull(appComponent.provideHostSelectionInterceptor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvideAccountHolder implements Provider<AccountHolder> {
    private final AppComponent appComponent;

    AppComponentProvideAccountHolder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AccountHolder get() {
      // Looked up again on every get(); this component keeps no AccountHolder of its own.
      return Preconditions.checkNotNull(appComponent.provideAccountHolder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvidesRefreshAuthTokenUseCase implements Provider<RefreshAuthTokenUseCase> {
    private final AppComponent appComponent;

    AppComponentProvidesRefreshAuthTokenUseCase(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RefreshAuthTokenUseCase get() {
      return Preconditions.checkNotNull(appComponent.providesRefreshAuthTokenUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvideAuthorizeDeviceTokenUseCase implements Provider<AuthorizeDeviceTokenUseCase> {
    private final AppComponent appComponent;

    AppComponentProvideAuthorizeDeviceTokenUseCase(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AuthorizeDeviceTokenUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideAuthorizeDeviceTokenUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvideCreateSharedLinkPackageUseCase implements Provider<CreateSharedLinkPackageUseCase> {
    private final AppComponent appComponent;

    AppComponentProvideCreateSharedLinkPackageUseCase(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CreateSharedLinkPackageUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideCreateSharedLinkPackageUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvideLaunchDatesLogger implements Provider<LaunchDatesLogger> {
    private final AppComponent appComponent;

    AppComponentProvideLaunchDatesLogger(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LaunchDatesLogger get() {
      return Preconditions.checkNotNull(appComponent.provideLaunchDatesLogger(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // The only adapter not fed to the view model factory; its single consumer is the notification
  // navigator factory, which reads it once because that provider is cached.
  private static class AppComponentProvideContext implements Provider<Context> {
    private final AppComponent appComponent;

    AppComponentProvideContext(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvideGetAppsFlyerDeepLinkUseCase implements Provider<GetAppsFlyerDeepLinkUseCase> {
    private final AppComponent appComponent;

    AppComponentProvideGetAppsFlyerDeepLinkUseCase(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public GetAppsFlyerDeepLinkUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideGetAppsFlyerDeepLinkUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentProvideAppsFlyerRepository implements Provider<AppsFlyerRepository> {
    private final AppComponent appComponent;

    AppComponentProvideAppsFlyerRepository(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppsFlyerRepository get() {
      // AppComponent is queried on each call rather than when the adapter is constructed.
      return Preconditions.checkNotNull(appComponent.provideAppsFlyerRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
