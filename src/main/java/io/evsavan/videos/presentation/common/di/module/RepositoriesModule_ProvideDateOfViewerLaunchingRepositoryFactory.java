/*
 * Wires RepositoriesModule.provideDateOfViewerLaunchingRepository into the graph. The module and
 * database provider are stored at construction, get() resolves the database and calls the static
 * helper, and the helper refuses a null result from the module.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.db.ZalravioDataBase;
import io.evsavan.videos.domain.repositories.DateOfViewerLaunchingRepository;

import javax.inject.Provider;

/**
 * Factory for DateOfViewerLaunchingRepository built over ZalravioDataBase, which is fetched lazily
 * on get().
 */
public final class RepositoriesModule_ProvideDateOfViewerLaunchingRepositoryFactory implements Factory<DateOfViewerLaunchingRepository> {
  private final RepositoriesModule module;

  private final Provider<ZalravioDataBase> zalravioDataBaseProvider;

  /**
   * Neither argument is validated; a null module or provider surfaces only as a
   * NullPointerException when get() is first called.
   */
  public RepositoriesModule_ProvideDateOfViewerLaunchingRepositoryFactory(
      RepositoriesModule module, Provider<ZalravioDataBase> zalravioDataBaseProvider) {
    this.module = module;
    this.zalravioDataBaseProvider = zalravioDataBaseProvider;
  }

  @Override
  public DateOfViewerLaunchingRepository get() {
    return provideDateOfViewerLaunchingRepository(module, zalravioDataBaseProvider.get());
  }

  public static RepositoriesModule_ProvideDateOfViewerLaunchingRepositoryFactory create(
      RepositoriesModule module, Provider<ZalravioDataBase> zalravioDataBaseProvider) {
    return new RepositoriesModule_ProvideDateOfViewerLaunchingRepositoryFactory(module, zalravioDataBaseProvider);
  }

  public static DateOfViewerLaunchingRepository provideDateOfViewerLaunchingRepository(
      RepositoriesModule instance, ZalravioDataBase zalravioDataBase) {
    // Throws NullPointerException with this message if the module method gives back null.
    return Preconditions.checkNotNull(instance.provideDateOfViewerLaunchingRepository(zalravioDataBase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
