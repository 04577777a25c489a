/*
 * Wires the dashboard's dependency graph. A Builder collects an AppComponent and an optional
 * NewDashboardModule, and the constructor runs initialize once to link the providers. Five small
 * provider classes forward to the AppComponent for preferences, the push-subscription and logout
 * use cases, the camera set state and the camera list use case. They feed the module factory that
 * builds the NewDashboardViewModelFactory, which is cached so that the activity and both fragments
 * injected by this component get the same instance.
 */
package io.evsavan.videos.presentation.features.dashboard.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.domain.states.CameraSetState;
import io.evsavan.videos.domain.usecases.LogoutUseCase;
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase;
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.features.dashboard.NewDashboardActivity;
import io.evsavan.videos.presentation.features.dashboard.NewDashboardActivity_MembersInjector;
import io.evsavan.videos.presentation.features.dashboard.fragments.all.AllCamerasFragment;
import io.evsavan.videos.presentation.features.dashboard.fragments.all.AllCamerasFragment_MembersInjector;
import io.evsavan.videos.presentation.features.dashboard.fragments.favorites.FavoritesFragment;
import io.evsavan.videos.presentation.features.dashboard.fragments.favorites.FavoritesFragment_MembersInjector;
import io.evsavan.videos.presentation.features.dashboard.viewmodel.NewDashboardViewModelFactory;

import javax.inject.Provider;

public final class DaggerNewDashboardComponent implements NewDashboardComponent {
  /**
   * Assigned only in initialize, which the constructor calls before the object is returned, so
   * inject calls never see these fields null.
   */
  private Provider<Preferences> providePreferencesProvider;

  private Provider<SubscribeToPushNotificationUseCase> provideSubscribeToPushNotificationUseCaseProvider;

  private Provider<LogoutUseCase> provideLogoutUseCaseProvider;

  private Provider<CameraSetState> provideCameraSetStateProvider;

  private Provider<GetCameraListUseCase> provideGetCameraListUseCaseProvider;

  private Provider<NewDashboardViewModelFactory> provideNewDashboardViewModelFactoryProvider;

  /**
   * Reachable only through Builder.build, which ensures both arguments are non-null.
   */
  private DaggerNewDashboardComponent(NewDashboardModule newDashboardModuleParam,
      AppComponent appComponentParam) {
    initialize(newDashboardModuleParam, appComponentParam);

  }

  /**
   * Callers must set appComponent before calling build.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NewDashboardModule newDashboardModuleParam,
      final AppComponent appComponentParam) {
    this.providePreferencesProvider = new PreferencesProvider(appComponentParam);
    this.provideSubscribeToPushNotificationUseCaseProvider = new SubscribeToPushNotificationUseCaseProvider(appComponentParam);
    this.provideLogoutUseCaseProvider = new LogoutUseCaseProvider(appComponentParam);
    this.provideCameraSetStateProvider = new CameraSetStateProvider(appComponentParam);
    this.provideGetCameraListUseCaseProvider = new GetCameraListUseCaseProvider(appComponentParam);
    // DoubleCheck.provider memoizes the result. The first get() builds the view model factory and
    // later calls return that same instance, so its dependencies are fetched from AppComponent
    // only once per component. Without the wrapper, each inject call would build a separate
    // factory.
    this.provideNewDashboardViewModelFactoryProvider = DoubleCheck.provider(NewDashboardModule_ProvideNewDashboardViewModelFactoryFactory.create(newDashboardModuleParam, providePreferencesProvider, provideSubscribeToPushNotificationUseCaseProvider, provideLogoutUseCaseProvider, provideCameraSetStateProvider, provideGetCameraListUseCaseProvider));
  }

  @Override
  public void inject(NewDashboardActivity newDashboardActivity) {
    injectNewDashboardActivity(newDashboardActivity);
  }

  @Override
  public void inject(FavoritesFragment favoritesFragment) {
    injectFavoritesFragment(favoritesFragment);
  }

  @Override
  public void inject(AllCamerasFragment allCamerasFragment) {
    injectAllCamerasFragment(allCamerasFragment);
  }

  /**
   * Returns the instance for chaining, though the inject overrides ignore the return value.
   */
  private NewDashboardActivity injectNewDashboardActivity(NewDashboardActivity instance) {
    NewDashboardActivity_MembersInjector.injectNewDashboardViewModelFactory(instance, provideNewDashboardViewModelFactoryProvider.get());
    return instance;
  }

  private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
    FavoritesFragment_MembersInjector.injectNewDashboardViewModelFactory(instance, provideNewDashboardViewModelFactoryProvider.get());
    return instance;
  }

  private AllCamerasFragment injectAllCamerasFragment(AllCamerasFragment instance) {
    AllCamerasFragment_MembersInjector.injectNewDashboardViewModelFactory(instance, provideNewDashboardViewModelFactoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private NewDashboardModule newDashboardModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder newDashboardModule(NewDashboardModule newDashboardModule) {
      // Null is rejected here with NullPointerException, so build can treat a null field as "not
      // set".
      this.newDashboardModule = Preconditions.checkNotNull(newDashboardModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public NewDashboardComponent build() {
      // NewDashboardModule has a no-argument constructor, so leaving newDashboardModule out is
      // allowed, unlike appComponent.
      if (newDashboardModule == null) {
        this.newDashboardModule = new NewDashboardModule();
      }
      // Throws IllegalStateException if appComponent(...) was never called. Passing null to that
      // setter fails earlier.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNewDashboardComponent(newDashboardModule, appComponent);
    }
  }

  /**
   * Turns an AppComponent provision method into a Provider. None of these adapters caches, so each
   * get() asks the AppComponent again.
   */
  private static class PreferencesProvider implements Provider<Preferences> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      // A null from AppComponent raises NullPointerException here with this message instead of
      // being injected.
      return Preconditions.checkNotNull(appComponent.providePreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SubscribeToPushNotificationUseCaseProvider implements Provider<SubscribeToPushNotificationUseCase> {
    private final AppComponent appComponent;

    SubscribeToPushNotificationUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SubscribeToPushNotificationUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideSubscribeToPushNotificationUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LogoutUseCaseProvider implements Provider<LogoutUseCase> {
    private final AppComponent appComponent;

    LogoutUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LogoutUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideLogoutUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CameraSetStateProvider implements Provider<CameraSetState> {
    private final AppComponent appComponent;

    CameraSetStateProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CameraSetState get() {
      return Preconditions.checkNotNull(appComponent.provideCameraSetState(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetCameraListUseCaseProvider implements Provider<GetCameraListUseCase> {
    private final AppComponent appComponent;

    GetCameraListUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public GetCameraListUseCase get() {
      // As in the other adapters, the null check fails at lookup time rather than later inside the
      // view model code.
      return Preconditions.checkNotNull(appComponent.provideGetCameraListUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
