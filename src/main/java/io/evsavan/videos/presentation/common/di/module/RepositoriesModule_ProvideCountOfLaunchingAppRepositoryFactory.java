/*
 * Wires RepositoriesModule.provideCountOfLaunchingAppRepository into Dagger. create() or the
 * constructor stores the module and the database provider, get() resolves the database and
 * delegates to the static helper, and the helper rejects a null repository.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.db.ZalravioDataBase;
import io.evsavan.videos.domain.repositories.CountOfLaunchingAppRepository;

import javax.inject.Provider;

/**
 * Factory for CountOfLaunchingAppRepository backed by ZalravioDataBase; the database comes from its
 * provider on each get().
 */
public final class RepositoriesModule_ProvideCountOfLaunchingAppRepositoryFactory implements Factory<CountOfLaunchingAppRepository> {
  private final RepositoriesModule module;

  private final Provider<ZalravioDataBase> zalravioDataBaseProvider;

  /**
   * No dependency is resolved at construction, so building this factory does not call the database
   * provider.
   */
  public RepositoriesModule_ProvideCountOfLaunchingAppRepositoryFactory(RepositoriesModule module,
      Provider<ZalravioDataBase> zalravioDataBaseProvider) {
    this.module = module;
    this.zalravioDataBaseProvider = zalravioDataBaseProvider;
  }

  @Override
  public CountOfLaunchingAppRepository get() {
    return provideCountOfLaunchingAppRepository(module, zalravioDataBaseProvider.get());
  }

  public static RepositoriesModule_ProvideCountOfLaunchingAppRepositoryFactory create(
      RepositoriesModule module, Provider<ZalravioDataBase> zalravioDataBaseProvider) {
    return new RepositoriesModule_ProvideCountOfLaunchingAppRepositoryFactory(module, zalravioDataBaseProvider);
  }

  public static CountOfLaunchingAppRepository provideCountOfLaunchingAppRepository(
      RepositoriesModule instance, ZalravioDataBase zalravioDataBase) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(instance.provideCountOfLaunchingAppRepository(zalravioDataBase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
