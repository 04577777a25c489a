/*
 * Creates a CameraGroupsRepository around an AppDatabase for Dagger. Each get call resolves the
 * database from its provider and hands it to newInstance, so every call yields a new repository
 * unless scoping around this factory caches it.
 */
package io.evsavan.zalravio.cameraGroups.data;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.data.local_database.AppDatabase;

import javax.inject.Provider;

public final class CameraGroupsRepository_Factory implements Factory<CameraGroupsRepository> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public CameraGroupsRepository_Factory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CameraGroupsRepository get() {
    return newInstance(appDatabaseProvider.get());
  }

  public static CameraGroupsRepository_Factory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new CameraGroupsRepository_Factory(appDatabaseProvider);
  }

  public static CameraGroupsRepository newInstance(AppDatabase appDatabase) {
    return new CameraGroupsRepository(appDatabase);
  }
}
