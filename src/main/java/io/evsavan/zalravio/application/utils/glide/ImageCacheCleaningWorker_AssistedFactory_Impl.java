/*
 * Implements the worker's assisted factory by forwarding each request to
 * ImageCacheCleaningWorker_Factory. The runtime arguments, a Context and WorkerParameters, come
 * from the caller, and the delegate supplies the injected repository. Both static methods wrap one
 * new implementation in an InstanceFactory, so the returned provider hands back that same object
 * on every get.
 */
package io.evsavan.zalravio.application.utils.glide;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ImageCacheCleaningWorker_AssistedFactory_Impl implements ImageCacheCleaningWorker_AssistedFactory {
  private final ImageCacheCleaningWorker_Factory delegateFactory;

  ImageCacheCleaningWorker_AssistedFactory_Impl(
      ImageCacheCleaningWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ImageCacheCleaningWorker create(Context context, WorkerParameters workerParams) {
    // Passes both runtime arguments through unchanged; the repository comes from the delegate's
    // provider.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<ImageCacheCleaningWorker_AssistedFactory> create(
      ImageCacheCleaningWorker_Factory delegateFactory) {
    // Returns a javax.inject.Provider, while the next method returns Dagger's own Provider type
    // for the same object.
    return InstanceFactory.create(new ImageCacheCleaningWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ImageCacheCleaningWorker_AssistedFactory> createFactoryProvider(
      ImageCacheCleaningWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ImageCacheCleaningWorker_AssistedFactory_Impl(delegateFactory));
  }
}
