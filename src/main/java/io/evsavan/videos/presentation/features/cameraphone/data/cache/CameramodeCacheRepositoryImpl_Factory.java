/*
 * Builds CameramodeCacheRepositoryImpl objects for Dagger. get() resolves a CameramodeDatabase and
 * a String path from the two stored providers and passes them to newInstance, which calls the
 * constructor. create only wraps the providers without resolving them, so each get() asks both
 * providers again and returns a new repository.
 */
package io.evsavan.videos.presentation.features.cameraphone.data.cache;

import dagger.internal.Factory;

import io.evsavan.videos.presentation.features.cameraphone.archive.database.CameramodeDatabase;

import javax.inject.Provider;

public final class CameramodeCacheRepositoryImpl_Factory implements Factory<CameramodeCacheRepositoryImpl> {
  private final Provider<CameramodeDatabase> databaseProvider;

  private final Provider<String> attachedPathProvider;

  public CameramodeCacheRepositoryImpl_Factory(Provider<CameramodeDatabase> databaseProvider,
      Provider<String> attachedPathProvider) {
    this.databaseProvider = databaseProvider;
    this.attachedPathProvider = attachedPathProvider;
  }

  @Override
  public CameramodeCacheRepositoryImpl get() {
    // Both providers are read on each call, not at construction, so whether the database or path
    // is shared depends on how those providers were scoped.
    return newInstance(databaseProvider.get(), attachedPathProvider.get());
  }

  public static CameramodeCacheRepositoryImpl_Factory create(
      Provider<CameramodeDatabase> databaseProvider, Provider<String> attachedPathProvider) {
    return new CameramodeCacheRepositoryImpl_Factory(databaseProvider, attachedPathProvider);
  }

  public static CameramodeCacheRepositoryImpl newInstance(CameramodeDatabase database,
      String attachedPath) {
    return new CameramodeCacheRepositoryImpl(database, attachedPath);
  }
}
