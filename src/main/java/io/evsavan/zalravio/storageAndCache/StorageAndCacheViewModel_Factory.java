/*
 * Builds StorageAndCacheViewModel instances from an image cache repository, a file manager, a
 * stream interactor and an Android Context. get() resolves all four providers on every call, in
 * field order, and forwards the results to newInstance. create wraps a set of providers in a new
 * factory.
 */
package io.evsavan.zalravio.storageAndCache;

import android.content.Context;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository;
import io.evsavan.zalravio.application.utils.file.FileManager;
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor;

import javax.inject.Provider;

public final class StorageAndCacheViewModel_Factory implements Factory<StorageAndCacheViewModel> {
  private final Provider<IImageCacheRepository> imageCacheRepoProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<INagibStreamInteractor> streamInteractorProvider;

  /**
   * The Context arrives through a provider like the other dependencies, so the Context the view
   * model receives is decided by that provider's binding, not by this factory.
   */
  private final Provider<Context> contextProvider;

  public StorageAndCacheViewModel_Factory(Provider<IImageCacheRepository> imageCacheRepoProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<INagibStreamInteractor> streamInteractorProvider,
      Provider<Context> contextProvider) {
    this.imageCacheRepoProvider = imageCacheRepoProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.streamInteractorProvider = streamInteractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageAndCacheViewModel get() {
    return newInstance(imageCacheRepoProvider.get(), fileManagerProvider.get(), streamInteractorProvider.get(), contextProvider.get());
  }

  public static StorageAndCacheViewModel_Factory create(
      Provider<IImageCacheRepository> imageCacheRepoProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<INagibStreamInteractor> streamInteractorProvider,
      Provider<Context> contextProvider) {
    return new StorageAndCacheViewModel_Factory(imageCacheRepoProvider, fileManagerProvider, streamInteractorProvider, contextProvider);
  }

  /**
   * Calling newInstance directly bypasses the providers entirely, so the caller must supply the
   * same kinds of objects the graph would otherwise resolve.
   */
  public static StorageAndCacheViewModel newInstance(IImageCacheRepository imageCacheRepo,
      FileManager fileManager, INagibStreamInteractor streamInteractor, Context context) {
    return new StorageAndCacheViewModel(imageCacheRepo, fileManager, streamInteractor, context);
  }
}
