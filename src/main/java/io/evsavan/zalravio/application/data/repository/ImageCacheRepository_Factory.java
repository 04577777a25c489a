package io.evsavan.zalravio.application.data.repository;

import com.bumptech.glide.load.engine.CustomGlideDiskCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.localDatabase.AppDatabase;

/**
 * Builds an ImageCacheRepository from the app database and the Glide disk cache.
 */
public final class ImageCacheRepository_Factory implements Factory<ImageCacheRepository> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<CustomGlideDiskCache> glideDiskCacheProvider;

  private ImageCacheRepository_Factory(Provider<AppDatabase> appDatabaseProvider,
      Provider<CustomGlideDiskCache> glideDiskCacheProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.glideDiskCacheProvider = glideDiskCacheProvider;
  }

  @Override
  public ImageCacheRepository get() {
    // Both are resolved on each get, so the repository gets whatever instances those bindings
    // share.
    return newInstance(appDatabaseProvider.get(), glideDiskCacheProvider.get());
  }

  public static ImageCacheRepository_Factory create(Provider<AppDatabase> appDatabaseProvider,
      Provider<CustomGlideDiskCache> glideDiskCacheProvider) {
    return new ImageCacheRepository_Factory(appDatabaseProvider, glideDiskCacheProvider);
  }

  /**
   * Static builder for callers that already hold both objects.
   */
  public static ImageCacheRepository newInstance(AppDatabase appDatabase,
      CustomGlideDiskCache glideDiskCache) {
    return new ImageCacheRepository(appDatabase, glideDiskCache);
  }
}
