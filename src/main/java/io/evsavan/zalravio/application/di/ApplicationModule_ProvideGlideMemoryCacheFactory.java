/*
 * Supplies Glide's MemoryCache by calling ApplicationModule.provideGlideMemoryCache with a Context
 * taken from the stored provider. get() resolves the Context on each call and builds nothing
 * itself.
 */
package io.evsavan.zalravio.application.di;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.MemoryCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideGlideMemoryCacheFactory implements Factory<MemoryCache> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideGlideMemoryCacheFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MemoryCache get() {
    return provideGlideMemoryCache(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideGlideMemoryCacheFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideGlideMemoryCacheFactory(module, contextProvider);
  }

  public static MemoryCache provideGlideMemoryCache(ApplicationModule instance, Context context) {
    // checkNotNullFromProvides turns a null from the module into an immediate NullPointerException
    // here, so a null cache is never handed to Glide later.
    return Preconditions.checkNotNullFromProvides(instance.provideGlideMemoryCache(context));
  }
}
