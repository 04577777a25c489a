/*
 * Wires the dependencies of the full-screen video screen. A Builder collects an optional
 * FullScreenVideoModule and a required AppComponent, and the constructor turns them into
 * providers. inject() then pushes a view-model factory and preferences into a
 * FullscreenVideoActivity. The battery status use case comes from the AppComponent, while the
 * view-model factory is built by the module from that use case and then reused for the life of
 * this component.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.activities;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase;
import io.evsavan.videos.presentation.common.di.component.AppComponent;

import javax.inject.Provider;

public final class DaggerFullScreenVideoComponent implements FullScreenVideoComponent {
  /**
   * Fetches the use case from the AppComponent on every get(). It is not cached at this level.
   */
  private Provider<BatteryStatusObserveUseCase> batteryStatusObserveUseCaseProvider;

  private Provider<FullScreenVideoViewModelFactory> fullScreenVideoViewModelFactoryProvider;

  /**
   * Kept so that each inject call can ask it for preferences.
   */
  private final AppComponent appComponent;

  private DaggerFullScreenVideoComponent(FullScreenVideoModule fullScreenVideoModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(fullScreenVideoModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FullScreenVideoModule fullScreenVideoModuleParam,
      final AppComponent appComponentParam) {
    this.batteryStatusObserveUseCaseProvider = new BatteryStatusObserveUseCaseProvider(appComponentParam);
    // DoubleCheck memoizes the factory. The first get() builds it, fetching the battery use case
    // along the way, and every later injection receives that same instance.
    this.fullScreenVideoViewModelFactoryProvider = DoubleCheck.provider(FullScreenVideoModule_ProvideFullScreenVideoViewModelFactoryFactory.create(fullScreenVideoModuleParam, batteryStatusObserveUseCaseProvider));
  }

  @Override
  public void inject(FullscreenVideoActivity fullscreenVideoActivity) {
    injectFullscreenVideoActivity(fullscreenVideoActivity);
  }

  private FullscreenVideoActivity injectFullscreenVideoActivity(FullscreenVideoActivity instance) {
    FullscreenVideoActivity_MembersInjector.injectFullScreenVideoViewModelFactory(instance, fullScreenVideoViewModelFactoryProvider.get());
    // Preferences are read from the AppComponent at each injection. A null result throws
    // NullPointerException with the given message.
    FullscreenVideoActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(appComponent.providePreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private FullScreenVideoModule fullScreenVideoModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder fullScreenVideoModule(FullScreenVideoModule fullScreenVideoModule) {
      // Null arguments fail here at the call, rather than later at build().
      this.fullScreenVideoModule = Preconditions.checkNotNull(fullScreenVideoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FullScreenVideoComponent build() {
      // The module has a no-argument constructor, so callers may skip setting it.
      if (fullScreenVideoModule == null) {
        this.fullScreenVideoModule = new FullScreenVideoModule();
      }
      // Throws IllegalStateException when appComponent() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFullScreenVideoComponent(fullScreenVideoModule, appComponent);
    }
  }

  private static class BatteryStatusObserveUseCaseProvider implements Provider<BatteryStatusObserveUseCase> {
    private final AppComponent appComponent;

    BatteryStatusObserveUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BatteryStatusObserveUseCase get() {
      // The same null check as for preferences applies: a null use case from the AppComponent
      // throws.
      return Preconditions.checkNotNull(appComponent.provideBatteryStatusObserveUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
