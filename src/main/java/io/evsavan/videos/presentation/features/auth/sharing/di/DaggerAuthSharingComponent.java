/*
 * Builds the object graph for AuthSharingFragment and injects a view-model factory and two
 * navigators into it. The Builder collects two modules and an AppComponent, then `build()` passes
 * them to the private constructor. The constructor runs `initialize()` once to chain the providers
 * together. Providers wrapped in `DoubleCheck` create their object on the first `get()` and reuse
 * it for this component instance. The nested static providers fetch application-wide objects from
 * the AppComponent on every `get()`. `inject()` then reads the view-model factory and navigators
 * from these providers.
 */
package io.evsavan.videos.presentation.features.auth.sharing.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository;
import io.evsavan.videos.domain.repositories.ServerUrlRepository;
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase;
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPrototypeUseCase;
import io.evsavan.videos.domain.usecases.stream.CreateStreamUseCase;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.auth.sharing.navigator.AuthSharingNavigator;
import io.evsavan.videos.presentation.features.auth.sharing.view.AuthSharingFragment;
import io.evsavan.videos.presentation.features.auth.sharing.view.AuthSharingFragment_MembersInjector;
import io.evsavan.videos.presentation.features.auth.sharing.viewmodel.AuthSharingViewModelFactory;
import io.evsavan.videos.presentation.features.sharinglink.di.SharingLinkFragmentModule;
import io.evsavan.videos.presentation.features.sharinglink.di.SharingLinkFragmentModule_ProvideSharingLinkNavigatorFactory;
import io.evsavan.videos.presentation.features.sharinglink.di.SharingLinkFragmentModule_ProvideSharingLinkUrlRepositoryFactory;
import io.evsavan.videos.presentation.features.sharinglink.di.SharingLinkFragmentModule_ProvideSharingTextResourcesProviderFactory;
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator;
import io.evsavan.videos.presentation.features.sharinglink.view.SharingTextResourcesProvider;
import io.evsavan.videos.presentation.features.sharinglink.view.url.SharingLinkUrlRepository;

import javax.inject.Provider;

/**
 * One instance covers the scope in which its memoized objects are shared. A fragment injected by a
 * second component receives new navigators and a new factory.
 */
public final class DaggerAuthSharingComponent implements AuthSharingComponent {
  /**
   * The fields are written only in `initialize()`. After that they are treated as fixed, and
   * `inject()` reads them without further checks.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SharingTextResourcesProvider> provideSharingTextResourcesProvider;

  private Provider<AuthSharingNavigator> provideAuthSharingNavigatorProvider;

  private Provider<SharingLinkNavigator> provideSharingLinkNavigatorProvider;

  private Provider<ServerUrlRepository> provideServerUrlRepositoryProvider;

  private Provider<SharingLinkUrlRepository> provideSharingLinkUrlRepositoryProvider;

  private Provider<SharedLinkRepository> provideSharedLinkRepositoryProvider;

  private Provider<CreateSharedLinkPrototypeUseCase> provideCreateSharedLinkPrototypeUseCaseProvider;

  private Provider<CreateStreamUseCase> provideCreateStreamUseCaseProvider;

  private Provider<RegisterDeviceAsCameraPhoneUseCase> provideRegisterDeviceAsCameraPhoneUseCaseProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<RxSchedulers> providesRxSchedulersProvider;

  private Provider<AuthSharingViewModelFactory> provideAuthSharingViewModelFactoryProvider;

  /**
   * Reachable only through `Builder.build()`, which guarantees that neither module is null and
   * that an AppComponent was supplied.
   */
  private DaggerAuthSharingComponent(AuthSharingModule authSharingModuleParam,
      SharingLinkFragmentModule sharingLinkFragmentModuleParam, AppComponent appComponentParam) {

    initialize(authSharingModuleParam, sharingLinkFragmentModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Statement order matters. Each provider is passed into later factories by field value, so a
   * dependency must be assigned before the statement that uses it. If `provideContextProvider`
   * were assigned after the text-resources line, that factory would capture null and fail on first
   * use.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AuthSharingModule authSharingModuleParam,
      final SharingLinkFragmentModule sharingLinkFragmentModuleParam,
      final AppComponent appComponentParam) {
    // Only wraps the AppComponent here. The Context is not requested until something calls
    // `get()`.
    this.provideContextProvider = new ContextProvider(appComponentParam);
    // `DoubleCheck.provider` memoizes the result, so the text-resources provider is created at
    // most once per component, even with concurrent `get()` calls.
    this.provideSharingTextResourcesProvider =
        DoubleCheck.provider(SharingLinkFragmentModule_ProvideSharingTextResourcesProviderFactory
            .create(sharingLinkFragmentModuleParam, provideContextProvider));
    this.provideAuthSharingNavigatorProvider =
        DoubleCheck.provider(AuthSharingModule_ProvideAuthSharingNavigatorFactory.create(
            authSharingModuleParam));
    this.provideSharingLinkNavigatorProvider =
        DoubleCheck.provider(SharingLinkFragmentModule_ProvideSharingLinkNavigatorFactory.create(
            sharingLinkFragmentModuleParam));
    // Not memoized. Each `get()` asks the AppComponent again, so instance reuse depends entirely
    // on how the AppComponent provides the repository.
    this.provideServerUrlRepositoryProvider = new ServerUrlRepositoryProvider(appComponentParam);
    // This memoized repository depends on the unmemoized server URL provider above. The server URL
    // repository is fetched when this object is first built, and the result is then kept for the
    // component's life.
    this.provideSharingLinkUrlRepositoryProvider =
        DoubleCheck.provider(SharingLinkFragmentModule_ProvideSharingLinkUrlRepositoryFactory
            .create(sharingLinkFragmentModuleParam, provideServerUrlRepositoryProvider));
    this.provideSharedLinkRepositoryProvider = new SharedLinkRepositoryProvider(appComponentParam);
    this.provideCreateSharedLinkPrototypeUseCaseProvider =
        DoubleCheck.provider(AuthSharingModule_ProvideCreateSharedLinkPrototypeUseCaseFactory.create(
            authSharingModuleParam, provideSharedLinkRepositoryProvider));
    this.provideCreateStreamUseCaseProvider = new CreateStreamUseCaseProvider(appComponentParam);
    this.provideRegisterDeviceAsCameraPhoneUseCaseProvider =
        new RegisterDeviceAsCameraPhoneUseCaseProvider(appComponentParam);
    this.providePreferencesProvider = new PreferencesProvider(appComponentParam);
    this.providesRxSchedulersProvider = new RxSchedulersProvider(appComponentParam);
    // Receives the module plus nine providers rather than finished objects. Anything the factory
    // needs is resolved through the same memoized or delegating providers created above.
    this.provideAuthSharingViewModelFactoryProvider =
        DoubleCheck.provider(AuthSharingModule_ProvideAuthSharingViewModelFactoryFactory.create(
            authSharingModuleParam, provideSharingTextResourcesProvider,
            provideAuthSharingNavigatorProvider, provideSharingLinkNavigatorProvider,
            provideSharingLinkUrlRepositoryProvider, provideCreateSharedLinkPrototypeUseCaseProvider, provideCreateStreamUseCaseProvider, provideRegisterDeviceAsCameraPhoneUseCaseProvider, providePreferencesProvider, providesRxSchedulersProvider));
  }

  @Override
  public void inject(AuthSharingFragment fragment) {
    // The returned fragment is discarded; callers only need the side effect of filled fields.
    injectAuthSharingFragment(fragment);
  }

  /**
   * The view-model factory is requested first, which may build most of the graph. The two
   * navigators come from the same memoized providers the factory was given. Any navigator the
   * factory holds is therefore the same object the fragment receives here.
   */
  private AuthSharingFragment injectAuthSharingFragment(AuthSharingFragment instance) {
    AuthSharingFragment_MembersInjector.injectAuthSharingViewModelFactory(instance, provideAuthSharingViewModelFactoryProvider.get());
    AuthSharingFragment_MembersInjector.injectSharingLinkNavigator(instance, provideSharingLinkNavigatorProvider.get());
    AuthSharingFragment_MembersInjector.injectAuthSharingNavigator(instance, provideAuthSharingNavigatorProvider.get());
    return instance;
  }

  /**
   * Each module setter is optional; `appComponent()` is the only required one.
   */
  public static final class Builder {
    private AuthSharingModule authSharingModule;

    private SharingLinkFragmentModule sharingLinkFragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Null is rejected immediately with a NullPointerException rather than at `build()`. Calling a
     * setter twice keeps the last value.
     */
    public Builder authSharingModule(AuthSharingModule authSharingModule) {
      this.authSharingModule = Preconditions.checkNotNull(authSharingModule);
      return this;
    }

    public Builder sharingLinkFragmentModule(SharingLinkFragmentModule sharingLinkFragmentModule) {
      this.sharingLinkFragmentModule = Preconditions.checkNotNull(sharingLinkFragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Missing modules are filled with default instances that are written back into the Builder. A
     * second `build()` call therefore reuses those same module objects, while still creating a new
     * component with its own memoized providers.
     */
    public AuthSharingComponent build() {
      if (authSharingModule == null) {
        this.authSharingModule = new AuthSharingModule();
      }
      if (sharingLinkFragmentModule == null) {
        this.sharingLinkFragmentModule = new SharingLinkFragmentModule();
      }
      // Throws IllegalStateException naming AppComponent if `appComponent()` was never called. The
      // modules can default, but nothing in this class can supply an AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerAuthSharingComponent(authSharingModule, sharingLinkFragmentModule, appComponent);
    }
  }

  /**
   * Adapts one AppComponent method to the Provider interface so module factories can depend on it
   * lazily.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // A null Context from the AppComponent throws NullPointerException at each `get()`, not when
      // the component is built.
      return Preconditions.checkNotNull(appComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same delegation pattern as ContextProvider. The memoized URL repository above calls this only
   * once per component.
   */
  private static class ServerUrlRepositoryProvider implements Provider<ServerUrlRepository> {
    private final AppComponent appComponent;

    ServerUrlRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServerUrlRepository get() {
      return Preconditions.checkNotNull(appComponent.provideServerUrlRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read through by the memoized shared-link-prototype use case, so the AppComponent is consulted
   * at most once via that path.
   */
  private static class SharedLinkRepositoryProvider implements Provider<SharedLinkRepository> {
    private final AppComponent appComponent;

    SharedLinkRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SharedLinkRepository get() {
      return Preconditions.checkNotNull(appComponent.provideSharedLinkRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed straight to the view-model factory without a `DoubleCheck` wrapper, so reuse of the use
   * case depends on the AppComponent.
   */
  private static class CreateStreamUseCaseProvider implements Provider<CreateStreamUseCase> {
    private final AppComponent appComponent;

    CreateStreamUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CreateStreamUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideCreateStreamUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like CreateStreamUseCaseProvider, it forwards each `get()` to the AppComponent and rejects a
   * null result.
   */
  private static class RegisterDeviceAsCameraPhoneUseCaseProvider implements Provider<RegisterDeviceAsCameraPhoneUseCase> {
    private final AppComponent appComponent;

    RegisterDeviceAsCameraPhoneUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RegisterDeviceAsCameraPhoneUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideRegisterDeviceAsCameraPhoneUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Preferences are read through the AppComponent on each `get()`. This component keeps no copy of
   * its own.
   */
  private static class PreferencesProvider implements Provider<Preferences> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      return Preconditions.checkNotNull(appComponent.providePreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls `providesRxSchedulers()`, whose name differs from the other AppComponent methods. This
   * must match the AppComponent method exactly.
   */
  private static class RxSchedulersProvider implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    RxSchedulersProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      // As with the other delegates, a null schedulers object fails here with
      // NullPointerException.
      return Preconditions.checkNotNull(appComponent.providesRxSchedulers(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
