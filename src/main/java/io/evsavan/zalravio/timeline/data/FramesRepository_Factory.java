/*
 * Produces FramesRepository objects for Dagger by combining three dependencies: a Glide
 * MemoryCache, a CustomGlideDiskCache and the app's AppDatabase. Each one sits behind its own
 * provider, and get resolves all three and hands them to newInstance, which calls the
 * FramesRepository constructor.
 */
package io.evsavan.zalravio.timeline.data;

import com.bumptech.glide.load.engine.CustomGlideDiskCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.localDatabase.AppDatabase;

public final class FramesRepository_Factory implements Factory<FramesRepository> {
  private final Provider<MemoryCache> memoryCacheProvider;

  private final Provider<CustomGlideDiskCache> diskCacheProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private FramesRepository_Factory(Provider<MemoryCache> memoryCacheProvider,
      Provider<CustomGlideDiskCache> diskCacheProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.memoryCacheProvider = memoryCacheProvider;
    this.diskCacheProvider = diskCacheProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FramesRepository get() {
    // Providers are resolved left to right (memory cache, then disk cache, then database) each
    // time a repository is requested.
    return newInstance(memoryCacheProvider.get(), diskCacheProvider.get(), appDatabaseProvider.get());
  }

  public static FramesRepository_Factory create(Provider<MemoryCache> memoryCacheProvider,
      Provider<CustomGlideDiskCache> diskCacheProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new FramesRepository_Factory(memoryCacheProvider, diskCacheProvider, appDatabaseProvider);
  }

  /**
   * The parameter order must match the FramesRepository constructor, because the arguments are
   * passed straight through.
   */
  public static FramesRepository newInstance(MemoryCache memoryCache,
      CustomGlideDiskCache diskCache, AppDatabase appDatabase) {
    return new FramesRepository(memoryCache, diskCache, appDatabase);
  }
}
