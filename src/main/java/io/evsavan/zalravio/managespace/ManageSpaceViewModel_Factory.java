/*
 * Creates a ManageSpaceViewModel from an image cache repository provider and a FileManager
 * provider. get() resolves both providers on each call and passes the results to newInstance.
 */
package io.evsavan.zalravio.managespace;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.repository.IImageCacheRepository;
import io.evsavan.zalravio.application.utils.file.FileManager;

import javax.inject.Provider;

public final class ManageSpaceViewModel_Factory implements Factory<ManageSpaceViewModel> {
  private final Provider<IImageCacheRepository> imageCacheRepoProvider;

  private final Provider<FileManager> fileManagerProvider;

  public ManageSpaceViewModel_Factory(Provider<IImageCacheRepository> imageCacheRepoProvider,
      Provider<FileManager> fileManagerProvider) {
    this.imageCacheRepoProvider = imageCacheRepoProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  /**
   * Builds a new view model on every call. The repository is resolved first, then the file
   * manager, matching the constructor's parameter order.
   */
  @Override
  public ManageSpaceViewModel get() {
    return newInstance(imageCacheRepoProvider.get(), fileManagerProvider.get());
  }

  public static ManageSpaceViewModel_Factory create(
      Provider<IImageCacheRepository> imageCacheRepoProvider,
      Provider<FileManager> fileManagerProvider) {
    return new ManageSpaceViewModel_Factory(imageCacheRepoProvider, fileManagerProvider);
  }

  /**
   * Calls the constructor directly with both arguments, without any null checks.
   */
  public static ManageSpaceViewModel newInstance(IImageCacheRepository imageCacheRepo,
      FileManager fileManager) {
    return new ManageSpaceViewModel(imageCacheRepo, fileManager);
  }
}
