/*
 * Supplies the Room database by taking a Context from its provider and passing it to
 * AndroidModule.providesZalravioDataBase, which builds "zalravio_database". The static helper
 * wraps the module call in a null check that throws with a fixed message, and get() goes through
 * that same helper.
 */
package io.evsavan.videos.presentation.common.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.db.ZalravioDataBase;

import javax.inject.Provider;

public final class AndroidModule_ProvidesZalravioDataBaseFactory implements Factory<ZalravioDataBase> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvidesZalravioDataBaseFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ZalravioDataBase get() {
    // Nothing is cached here, so every get() builds another database object; sharing one instance
    // depends on how the caller wraps this factory.
    return providesZalravioDataBase(module, contextProvider.get());
  }

  public static AndroidModule_ProvidesZalravioDataBaseFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvidesZalravioDataBaseFactory(module, contextProvider);
  }

  public static ZalravioDataBase providesZalravioDataBase(AndroidModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesZalravioDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
