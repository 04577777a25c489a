package io.evsavan.zalravio.application.data.repository;

import com.bumptech.glide.load.engine.CustomGlideDiskCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.localDatabase.AppDatabase;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

/**
 * Builds an ImageCacheRepository from the app database, the Glide disk cache and the preferences.
 */
public final class ImageCacheRepository_Factory implements Factory<ImageCacheRepository> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<CustomGlideDiskCache> glideDiskCacheProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private ImageCacheRepository_Factory(Provider<AppDatabase> appDatabaseProvider,
      Provider<CustomGlideDiskCache> glideDiskCacheProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.glideDiskCacheProvider = glideDiskCacheProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public ImageCacheRepository get() {
    // All are resolved on each get, so the repository gets whatever instances those bindings
    // share.
    return newInstance(appDatabaseProvider.get(), glideDiskCacheProvider.get(), sharedPrefsProvider.get());
  }

  public static ImageCacheRepository_Factory create(Provider<AppDatabase> appDatabaseProvider,
      Provider<CustomGlideDiskCache> glideDiskCacheProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new ImageCacheRepository_Factory(appDatabaseProvider, glideDiskCacheProvider, sharedPrefsProvider);
  }

  /**
   * Static builder for callers that already hold the objects.
   */
  public static ImageCacheRepository newInstance(AppDatabase appDatabase,
      CustomGlideDiskCache glideDiskCache, ISharedPrefWrapper sharedPrefs) {
    return new ImageCacheRepository(appDatabase, glideDiskCache, sharedPrefs);
  }
}
