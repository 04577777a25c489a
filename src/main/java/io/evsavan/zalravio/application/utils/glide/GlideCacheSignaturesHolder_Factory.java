/*
 * Builds GlideCacheSignaturesHolder objects from a FileManager provider. create stores the
 * provider; get draws a FileManager and passes it to newInstance, which runs the constructor.
 */
package io.evsavan.zalravio.application.utils.glide;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.common.file.FileManager;

public final class GlideCacheSignaturesHolder_Factory implements Factory<GlideCacheSignaturesHolder> {
  private final Provider<FileManager> fileManagerProvider;

  private GlideCacheSignaturesHolder_Factory(Provider<FileManager> fileManagerProvider) {
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public GlideCacheSignaturesHolder get() {
    // Each call builds a new holder, so if one holder must be shared, that has to come from
    // whatever provider wraps this factory.
    return newInstance(fileManagerProvider.get());
  }

  public static GlideCacheSignaturesHolder_Factory create(
      Provider<FileManager> fileManagerProvider) {
    return new GlideCacheSignaturesHolder_Factory(fileManagerProvider);
  }

  /**
   * Usable directly when a FileManager is already available.
   */
  public static GlideCacheSignaturesHolder newInstance(FileManager fileManager) {
    return new GlideCacheSignaturesHolder(fileManager);
  }
}
