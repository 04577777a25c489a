/*
 * Builds the object graph for CameraStreamingService and injects its members. A Builder takes an
 * optional CameraStreamingServiceModule and a required AppComponent, and initialize wires an
 * uncached Preferences wrapper into a DoubleCheck-cached NetworkRestrictionChecker. inject sets
 * the checker from that cached provider and reads every other member directly from AppComponent,
 * null-checking each result.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.features.cameraphone.components.transport.NetworkRestrictionChecker;
import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService;
import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService_MembersInjector;

import javax.inject.Provider;

/**
 * Only the network restriction checker is held per component; all other injected values are
 * whatever the parent component returns at injection time.
 */
public final class DaggerCameraStreamingServiceComponent implements CameraStreamingServiceComponent {
  /**
   * Read on every inject for the eight members that are not backed by a provider field.
   */
  private final AppComponent appComponent;

  /**
   * Not cached: each get asks AppComponent again, so the checker factory receives whatever
   * Preferences the parent hands out.
   */
  private Provider<Preferences> providePreferencesProvider;

  private Provider<NetworkRestrictionChecker> provideNetworkRestrictionCheckerProvider;

  private DaggerCameraStreamingServiceComponent(
      CameraStreamingServiceModule cameraStreamingServiceModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(cameraStreamingServiceModuleParam, appComponentParam);
  }

  /**
   * Entry point for construction; the private constructor leaves no other way to get an instance.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The Preferences provider must be assigned first because the checker factory captures it when
   * created.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final CameraStreamingServiceModule cameraStreamingServiceModuleParam,
      final AppComponent appComponentParam) {
    this.providePreferencesProvider = new ProvidePreferencesProvider(appComponentParam);
    // DoubleCheck builds the checker once, on the first inject, and later injections through this
    // component share it.
    this.provideNetworkRestrictionCheckerProvider =
        DoubleCheck.provider(CameraStreamingServiceModule_ProvideNetworkRestrictionCheckerFactory
            .create(cameraStreamingServiceModuleParam, providePreferencesProvider));
  }

  @Override
  public void inject(CameraStreamingService cameraStreamingService) {
    injectCameraStreamingService(cameraStreamingService);
  }

  /**
   * Members are set in a fixed order; if a parent method returns null, checkNotNull throws
   * NullPointerException and the members after it stay unset.
   */
  private CameraStreamingService injectCameraStreamingService(CameraStreamingService instance) {
    CameraStreamingService_MembersInjector.injectNetworkRestrictionChecker(instance,
        provideNetworkRestrictionCheckerProvider.get());
    // The remote-settings member is filled from the result of AppComponent's
    // provideLocalSettingsRepository.
    CameraStreamingService_MembersInjector.injectRemoteSettingsRepository(instance,
        Preconditions.checkNotNull(appComponent.provideLocalSettingsRepository(),
            "Cannot return null from a non-@Nullable component method"));
    // The Retrofit builder is whatever AppComponent's provideRetrofitBuilder returns; this
    // component adds no configuration to it.
    CameraStreamingService_MembersInjector.injectBuilder(instance,
        Preconditions.checkNotNull(appComponent.provideRetrofitBuilder(),
            "Cannot return null from a non-@Nullable component method"));
    CameraStreamingService_MembersInjector.injectDispatchers(instance,
        Preconditions.checkNotNull(appComponent.provideCoroutineDispatchers(),
            "Cannot return null from a non-@Nullable component method"));
    CameraStreamingService_MembersInjector.injectShouldSendDateOfStartingOfLastRecordingEventUseCase(instance,
        Preconditions.checkNotNull(appComponent.provideShouldSendDateOfStartingOfLastRecordingEventUseCase(),
            "Cannot return null from a non-@Nullable component method"));
    CameraStreamingService_MembersInjector.injectUpdateDateOfStartingOfLastRecordingEventUseCase(instance,
        Preconditions.checkNotNull(appComponent.provideUpdateDateOfStartingOfLastRecordingEventUseCase(),
            "Cannot return null from a non-@Nullable component method"));
    CameraStreamingService_MembersInjector.injectUpdateProfileCacheEveryFifteenSeconds(instance,
        Preconditions.checkNotNull(appComponent.provideUpdateProfileCacheEveryFifteenSeconds(),
            "Cannot return null from a non-@Nullable component method"));
    CameraStreamingService_MembersInjector.injectCheckPremiumFromCacheUseCase(instance,
        Preconditions.checkNotNull(appComponent.provideCheckPremiumFromCacheUseCase(),
            "Cannot return null from a non-@Nullable component method"));
    CameraStreamingService_MembersInjector.injectCameraphoneLocalSettingsState(instance,
        Preconditions.checkNotNull(appComponent.provideCameraphoneLocalSettingsState(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The setters throw NullPointerException on null input, so a field can only be null at build if
   * its setter was never called.
   */
  public static final class Builder {
    private CameraStreamingServiceModule cameraStreamingServiceModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder cameraStreamingServiceModule(
        CameraStreamingServiceModule cameraStreamingServiceModule) {
      this.cameraStreamingServiceModule = Preconditions.checkNotNull(cameraStreamingServiceModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Defaults the module to a new instance when none was set; a missing AppComponent makes
     * checkBuilderRequirement throw IllegalStateException.
     */
    public CameraStreamingServiceComponent build() {
      if (cameraStreamingServiceModule == null) {
        this.cameraStreamingServiceModule = new CameraStreamingServiceModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCameraStreamingServiceComponent(cameraStreamingServiceModule, appComponent);
    }
  }

  /**
   * Bridges AppComponent's providePreferences into Provider form for the checker factory,
   * rejecting a null result on each get.
   */
  private static class ProvidePreferencesProvider implements Provider<Preferences> {
    private final AppComponent appComponent;

    ProvidePreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      return Preconditions.checkNotNull(appComponent.providePreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
