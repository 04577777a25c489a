/*
 * Adapts the module's provider method to Dagger's Factory interface. Each get() pulls a
 * BatteryStatusObserveUseCase from the supplied provider and hands it to
 * FullScreenVideoModule.provideFullScreenVideoViewModelFactory. It caches nothing itself;
 * DaggerFullScreenVideoComponent wraps it in DoubleCheck so that one instance is shared.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.activities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase;

import javax.inject.Provider;

public final class FullScreenVideoModule_ProvideFullScreenVideoViewModelFactoryFactory implements Factory<FullScreenVideoViewModelFactory> {
  private final FullScreenVideoModule module;

  private final Provider<BatteryStatusObserveUseCase> batteryStatusObserveUseCaseProvider;

  public FullScreenVideoModule_ProvideFullScreenVideoViewModelFactoryFactory(
      FullScreenVideoModule module,
      Provider<BatteryStatusObserveUseCase> batteryStatusObserveUseCaseProvider) {
    this.module = module;
    this.batteryStatusObserveUseCaseProvider = batteryStatusObserveUseCaseProvider;
  }

  @Override
  public FullScreenVideoViewModelFactory get() {
    // Calls the module anew on each get(), with a use case resolved at that moment.
    return provideFullScreenVideoViewModelFactory(module, batteryStatusObserveUseCaseProvider.get());
  }

  public static FullScreenVideoModule_ProvideFullScreenVideoViewModelFactoryFactory create(
      FullScreenVideoModule module,
      Provider<BatteryStatusObserveUseCase> batteryStatusObserveUseCaseProvider) {
    return new FullScreenVideoModule_ProvideFullScreenVideoViewModelFactoryFactory(module, batteryStatusObserveUseCaseProvider);
  }

  /**
   * Static, so callers can invoke the provider method directly. A null return from the module
   * throws NullPointerException with the given message.
   */
  public static FullScreenVideoViewModelFactory provideFullScreenVideoViewModelFactory(
      FullScreenVideoModule instance,
      BatteryStatusObserveUseCase batteryStatusObserveUseCase) {
    return Preconditions.checkNotNull(instance.provideFullScreenVideoViewModelFactory(batteryStatusObserveUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
