/*
 * Supplies a BatteryStatusObserveUseCase to Dagger on demand. get() pulls a
 * BatteryStatusRepository from its provider and hands it to the module's
 * provideBatteryStatusObserveUseCase. The static helper then rejects a null result. Nothing is
 * cached here, so every get() repeats both steps, and the providers and the module method decide
 * whether the same object comes back.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.battery.BatteryStatusRepository;
import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideBatteryStatusObserveUseCaseFactory implements Factory<BatteryStatusObserveUseCase> {
  /**
   * The module does the real construction, and this factory holds it so that each get() calls the
   * same module instance.
   */
  private final UseCasesModule module;

  private final Provider<BatteryStatusRepository> batteryStatusRepositoryProvider;

  public UseCasesModule_ProvideBatteryStatusObserveUseCaseFactory(UseCasesModule module, Provider<BatteryStatusRepository> batteryStatusRepositoryProvider) {
    this.module = module;
    this.batteryStatusRepositoryProvider = batteryStatusRepositoryProvider;
  }

  @Override
  public BatteryStatusObserveUseCase get() {
    return provideBatteryStatusObserveUseCase(module, batteryStatusRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideBatteryStatusObserveUseCaseFactory create(UseCasesModule module, Provider<BatteryStatusRepository> batteryStatusRepositoryProvider) {
    return new UseCasesModule_ProvideBatteryStatusObserveUseCaseFactory(module, batteryStatusRepositoryProvider);
  }

  public static BatteryStatusObserveUseCase provideBatteryStatusObserveUseCase(UseCasesModule instance, BatteryStatusRepository batteryStatusRepository) {
    // If the module method returns null, this throws a NullPointerException with this message
    // instead of passing null on to whatever is being injected.
    return Preconditions.checkNotNull(instance.provideBatteryStatusObserveUseCase(batteryStatusRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
