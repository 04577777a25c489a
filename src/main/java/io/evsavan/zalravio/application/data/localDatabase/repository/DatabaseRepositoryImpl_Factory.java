/*
 * Supplies DatabaseRepositoryImpl objects built around the AppDatabase taken from a provider kept
 * since create.
 */
package io.evsavan.zalravio.application.data.localDatabase.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.localDatabase.AppDatabase;

public final class DatabaseRepositoryImpl_Factory implements Factory<DatabaseRepositoryImpl> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private DatabaseRepositoryImpl_Factory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * Builds a new repository on every call. The database is fetched from the provider each time, so
   * whether repositories share one database rests on that binding.
   */
  @Override
  public DatabaseRepositoryImpl get() {
    return newInstance(appDatabaseProvider.get());
  }

  public static DatabaseRepositoryImpl_Factory create(Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseRepositoryImpl_Factory(appDatabaseProvider);
  }

  public static DatabaseRepositoryImpl newInstance(AppDatabase appDatabase) {
    return new DatabaseRepositoryImpl(appDatabase);
  }
}
