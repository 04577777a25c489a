/*
 * Wires RepositoriesModule.provideDateOfStartingOfLastRecordingRepository into the graph. The
 * constructor and create() only store the module and the database provider; the database is
 * resolved inside get(), which forwards it to the static helper that invokes the module and
 * rejects a null repository.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.db.ZalravioDataBase;
import io.evsavan.videos.domain.repositories.DateOfStartingOfLastRecordingRepository;

import javax.inject.Provider;

/**
 * Factory for DateOfStartingOfLastRecordingRepository; it shares the same ZalravioDataBase provider
 * type as the other date repositories.
 */
public final class RepositoriesModule_ProvideDateOfStartingOfLastRecordingRepositoryFactory implements Factory<DateOfStartingOfLastRecordingRepository> {
  private final RepositoriesModule module;

  private final Provider<ZalravioDataBase> zalravioDataBaseProvider;

  public RepositoriesModule_ProvideDateOfStartingOfLastRecordingRepositoryFactory(
      RepositoriesModule module, Provider<ZalravioDataBase> zalravioDataBaseProvider) {
    this.module = module;
    this.zalravioDataBaseProvider = zalravioDataBaseProvider;
  }

  @Override
  public DateOfStartingOfLastRecordingRepository get() {
    // get() goes through the static helper, so get() and direct calls of that helper share one
    // null check.
    return provideDateOfStartingOfLastRecordingRepository(module, zalravioDataBaseProvider.get());
  }

  public static RepositoriesModule_ProvideDateOfStartingOfLastRecordingRepositoryFactory create(
      RepositoriesModule module, Provider<ZalravioDataBase> zalravioDataBaseProvider) {
    return new RepositoriesModule_ProvideDateOfStartingOfLastRecordingRepositoryFactory(module, zalravioDataBaseProvider);
  }

  public static DateOfStartingOfLastRecordingRepository provideDateOfStartingOfLastRecordingRepository(
      RepositoriesModule instance, ZalravioDataBase zalravioDataBase) {
    // A null result from the module triggers NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDateOfStartingOfLastRecordingRepository(zalravioDataBase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
