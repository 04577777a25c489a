/*
 * Builds ImageCacheCleaningWorker objects from a mix of runtime and injected values. It does not
 * implement Factory, because get needs a Context and WorkerParameters that only exist when a
 * worker is requested; only the image cache repository comes from a provider. The assisted factory
 * implementation calls get for each new worker.
 */
package io.evsavan.zalravio.application.utils.glide;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository;

public final class ImageCacheCleaningWorker_Factory {
  private final Provider<IImageCacheRepository> imageCacheRepositoryProvider;

  private ImageCacheCleaningWorker_Factory(
      Provider<IImageCacheRepository> imageCacheRepositoryProvider) {
    this.imageCacheRepositoryProvider = imageCacheRepositoryProvider;
  }

  public ImageCacheCleaningWorker get(Context context, WorkerParameters workerParams) {
    // The repository provider is asked on each call, after the two runtime arguments are received.
    return newInstance(context, workerParams, imageCacheRepositoryProvider.get());
  }

  public static ImageCacheCleaningWorker_Factory create(
      Provider<IImageCacheRepository> imageCacheRepositoryProvider) {
    return new ImageCacheCleaningWorker_Factory(imageCacheRepositoryProvider);
  }

  public static ImageCacheCleaningWorker newInstance(Context context, WorkerParameters workerParams,
      IImageCacheRepository imageCacheRepository) {
    return new ImageCacheCleaningWorker(context, workerParams, imageCacheRepository);
  }
}
