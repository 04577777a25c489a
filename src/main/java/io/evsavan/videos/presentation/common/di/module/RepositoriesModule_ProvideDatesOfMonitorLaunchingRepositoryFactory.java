/*
 * Wires RepositoriesModule.provideDatesOfMonitorLaunchingRepository into the graph. The module and
 * database provider are kept as fields, get() resolves the database and passes both to the static
 * helper, and the helper calls the module and throws if it returns null.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.db.ZalravioDataBase;
import io.evsavan.videos.domain.repositories.DatesOfMonitorLaunchingRepository;

import javax.inject.Provider;

/**
 * Factory for DatesOfMonitorLaunchingRepository over ZalravioDataBase; the provider is resolved
 * only when get() runs.
 */
public final class RepositoriesModule_ProvideDatesOfMonitorLaunchingRepositoryFactory implements Factory<DatesOfMonitorLaunchingRepository> {
  private final RepositoriesModule module;

  private final Provider<ZalravioDataBase> zalravioDataBaseProvider;

  public RepositoriesModule_ProvideDatesOfMonitorLaunchingRepositoryFactory(
      RepositoriesModule module, Provider<ZalravioDataBase> zalravioDataBaseProvider) {
    this.module = module;
    this.zalravioDataBaseProvider = zalravioDataBaseProvider;
  }

  @Override
  public DatesOfMonitorLaunchingRepository get() {
    // A new module call happens on each get(); this factory caches nothing, so any single-instance
    // behaviour must come from scoping elsewhere.
    return provideDatesOfMonitorLaunchingRepository(module, zalravioDataBaseProvider.get());
  }

  public static RepositoriesModule_ProvideDatesOfMonitorLaunchingRepositoryFactory create(
      RepositoriesModule module, Provider<ZalravioDataBase> zalravioDataBaseProvider) {
    return new RepositoriesModule_ProvideDatesOfMonitorLaunchingRepositoryFactory(module, zalravioDataBaseProvider);
  }

  public static DatesOfMonitorLaunchingRepository provideDatesOfMonitorLaunchingRepository(
      RepositoriesModule instance, ZalravioDataBase zalravioDataBase) {
    // A null repository from the module raises NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideDatesOfMonitorLaunchingRepository(zalravioDataBase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
