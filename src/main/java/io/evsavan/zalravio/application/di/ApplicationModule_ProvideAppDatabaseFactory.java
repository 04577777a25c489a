/*
 * Supplies AppDatabase to Dagger by passing a Context from its provider to
 * ApplicationModule.provideAppDatabase. The static provideAppDatabase is the one call into the
 * module, and it turns a null result into a NullPointerException instead of handing it on.
 */
package io.evsavan.zalravio.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import android.content.Context;
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase;

/**
 * The Room database, built once; its migrations run on first open.
 */
public final class ApplicationModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvideAppDatabaseFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Each get call asks the module again. Whether one database instance is reused depends on how
    // the component scopes it, not on this factory.
    return provideAppDatabase(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideAppDatabaseFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase provideAppDatabase(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
