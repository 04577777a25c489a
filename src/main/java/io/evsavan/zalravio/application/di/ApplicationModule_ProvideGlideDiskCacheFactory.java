/*
 * Supplies Glide's CustomGlideDiskCache by passing a Context and a FileManager to
 * ApplicationModule.provideGlideDiskCache. The providers are stored when create() runs and are
 * only queried inside get(), so building the factory does not build the Context or the
 * FileManager.
 */
package io.evsavan.zalravio.application.di;

import android.content.Context;

import com.bumptech.glide.load.engine.CustomGlideDiskCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.common.file.FileManager;

public final class ApplicationModule_ProvideGlideDiskCacheFactory implements Factory<CustomGlideDiskCache> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FileManager> fileManagerProvider;

  private ApplicationModule_ProvideGlideDiskCacheFactory(ApplicationModule module,
      Provider<Context> contextProvider, Provider<FileManager> fileManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public CustomGlideDiskCache get() {
    // Both providers are read on every call and passed in the order the module method expects.
    // Nothing is cached here, so any single-instance behaviour comes from provider or component
    // scoping.
    return provideGlideDiskCache(module, contextProvider.get(), fileManagerProvider.get());
  }

  public static ApplicationModule_ProvideGlideDiskCacheFactory create(ApplicationModule module,
      Provider<Context> contextProvider, Provider<FileManager> fileManagerProvider) {
    return new ApplicationModule_ProvideGlideDiskCacheFactory(module, contextProvider, fileManagerProvider);
  }

  public static CustomGlideDiskCache provideGlideDiskCache(ApplicationModule instance,
      Context context, FileManager fileManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideGlideDiskCache(context, fileManager));
  }
}
