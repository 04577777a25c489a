/*
 * Wires the camera details screen by turning a CameraDetailsModule and an AppComponent into
 * providers for the navigator, view-model factory and review manager, then writing those into a
 * CameraDetailsActivity. Callers go through Builder, which requires an AppComponent and creates a
 * default module if none was given. The private constructor runs initialize once to set up every
 * provider field. The nested provider classes forward each get to an AppComponent method and
 * reject null. inject reads the three cached providers and sets the activity's fields through
 * CameraDetailsActivity_MembersInjector's static setters.
 */
package io.evsavan.videos.presentation.features.cameradetails.di;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.usecases.LogoutUseCase;
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase;
import io.evsavan.videos.domain.usecases.inappreviews.AddNewDateOfMonitorLaunchingUseCase;
import io.evsavan.videos.domain.usecases.inappreviews.StartInAppReviewFlowUseCase;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.features.cameradetails.CameraDetailsActivity;
import io.evsavan.videos.presentation.features.cameradetails.CameraDetailsActivity_MembersInjector;
import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailActivityNavigator;
import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailsActivityViewModelFactory;

import javax.inject.Provider;

public final class DaggerCameraDetailsComponent implements CameraDetailsComponent {
  /**
   * Wrapped in DoubleCheck, so one navigator per component is shared by the activity field and the
   * view-model factory.
   */
  private Provider<CameraDetailActivityNavigator> provideCameraDetailActivityNavigatorProvider;

  /**
   * Not cached, so each get asks the AppComponent for its Context.
   */
  private Provider<Context> provideContextProvider;

  /**
   * The four use-case providers below are plain forwarders without caching, so each get calls the
   * AppComponent again.
   */
  private Provider<LogoutUseCase> provideLogoutUseCaseProvider;

  private Provider<SubscribeToPushNotificationUseCase> provideSubscribeToPushNotificationUseCaseProvider;

  private Provider<StartInAppReviewFlowUseCase> provideStartInAppReviewFlowUseCaseProvider;

  private Provider<AddNewDateOfMonitorLaunchingUseCase> provideAddNewDateOfMonitorLaunchingUseCaseProvider;

  private Provider<CameraDetailsActivityViewModelFactory> provideCameraDetailsActivityViewModelFactoryProvider;

  private Provider<ReviewManager> provideReviewManagerProvider;

  private DaggerCameraDetailsComponent(CameraDetailsModule cameraDetailsModuleParam,
      AppComponent appComponentParam) {

    initialize(cameraDetailsModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. The context provider is created inside the navigator line by an assignment
   * expression and read again by the review manager line, and the navigator provider must exist
   * before the view-model factory line uses it. Moving either later line above those would pass
   * null providers into the factories.
   */
  private void initialize(final CameraDetailsModule cameraDetailsModuleParam,
      final AppComponent appComponentParam) {
    // DoubleCheck.provider caches the first value with thread-safe lazy initialization, so the
    // module method runs only when the navigator is first needed.
    this.provideCameraDetailActivityNavigatorProvider = DoubleCheck.provider(CameraDetailsModule_ProvideCameraDetailActivityNavigatorFactory.create(cameraDetailsModuleParam, this.provideContextProvider = new ContextProvider(appComponentParam)));
    this.provideLogoutUseCaseProvider = new LogoutUseCaseProvider(appComponentParam);
    this.provideSubscribeToPushNotificationUseCaseProvider = new SubscribeToPushNotificationUseCaseProvider(appComponentParam);
    this.provideStartInAppReviewFlowUseCaseProvider = new StartInAppReviewFlowUseCaseProvider(appComponentParam);
    this.provideAddNewDateOfMonitorLaunchingUseCaseProvider = new AddNewDateOfMonitorLaunchingUseCaseProvider(appComponentParam);
    // The view-model factory is also cached. Its first get pulls the navigator from the cached
    // provider, so the navigator it receives equals the one injected into the activity.
    this.provideCameraDetailsActivityViewModelFactoryProvider = DoubleCheck.provider(CameraDetailsModule_ProvideCameraDetailsActivityViewModelFactoryFactory.create(cameraDetailsModuleParam, provideCameraDetailActivityNavigatorProvider, provideLogoutUseCaseProvider, provideSubscribeToPushNotificationUseCaseProvider, provideStartInAppReviewFlowUseCaseProvider, provideAddNewDateOfMonitorLaunchingUseCaseProvider));
    this.provideReviewManagerProvider = DoubleCheck.provider(CameraDetailsModule_ProvideReviewManagerFactory.create(cameraDetailsModuleParam, provideContextProvider));
  }

  @Override
  public void inject(CameraDetailsActivity cameraDetailsActivity) {
    injectCameraDetailsActivity(cameraDetailsActivity);
  }

  /**
   * Setter order follows the member injector: view-model factory, navigator, review manager. Since
   * the factory is fetched first, its first creation also creates the navigator. inject ignores
   * the returned instance.
   */
  private CameraDetailsActivity injectCameraDetailsActivity(CameraDetailsActivity instance) {
    CameraDetailsActivity_MembersInjector.injectCameraDetailsActivityViewModelFactory(instance, provideCameraDetailsActivityViewModelFactoryProvider.get());
    CameraDetailsActivity_MembersInjector.injectNavigator(instance, provideCameraDetailActivityNavigatorProvider.get());
    CameraDetailsActivity_MembersInjector.injectReviewManager(instance, provideReviewManagerProvider.get());
    return instance;
  }

  public static final class Builder {
    private CameraDetailsModule cameraDetailsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder cameraDetailsModule(CameraDetailsModule cameraDetailsModule) {
      // Passing null fails at once with a NullPointerException rather than falling back to the
      // default module in build.
      this.cameraDetailsModule = Preconditions.checkNotNull(cameraDetailsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Example: builder().appComponent(app).build() gets a new CameraDetailsModule, while
     * builder().build() with no AppComponent throws IllegalStateException from
     * checkBuilderRequirement.
     */
    public CameraDetailsComponent build() {
      if (cameraDetailsModule == null) {
        this.cameraDetailsModule = new CameraDetailsModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCameraDetailsComponent(cameraDetailsModule, appComponent);
    }
  }

  /**
   * Each nested provider holds the AppComponent and calls one of its methods on every get,
   * throwing NullPointerException with the given message if that method returns null.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.provideContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LogoutUseCaseProvider implements Provider<LogoutUseCase> {
    private final AppComponent appComponent;

    LogoutUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LogoutUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideLogoutUseCase(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SubscribeToPushNotificationUseCaseProvider implements Provider<SubscribeToPushNotificationUseCase> {
    private final AppComponent appComponent;

    SubscribeToPushNotificationUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SubscribeToPushNotificationUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideSubscribeToPushNotificationUseCase(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class StartInAppReviewFlowUseCaseProvider implements Provider<StartInAppReviewFlowUseCase> {
    private final AppComponent appComponent;

    StartInAppReviewFlowUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StartInAppReviewFlowUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideStartInAppReviewFlowUseCase(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AddNewDateOfMonitorLaunchingUseCaseProvider implements Provider<AddNewDateOfMonitorLaunchingUseCase> {
    private final AppComponent appComponent;

    AddNewDateOfMonitorLaunchingUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AddNewDateOfMonitorLaunchingUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideAddNewDateOfMonitorLaunchingUseCase(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
