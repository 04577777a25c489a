/*
 * Supplies the Context that AndroidModule.providesContext reads from ZalravioProvider; it needs no
 * upstream provider because that module method takes no arguments.
 */
package io.evsavan.videos.presentation.common.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvidesContextFactory implements Factory<Context> {
  private final AndroidModule module;

  public AndroidModule_ProvidesContextFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Each get() reads the static field again, so a value set later is seen by later calls made
    // through this factory.
    return providesContext(module);
  }

  public static AndroidModule_ProvidesContextFactory create(AndroidModule module) {
    return new AndroidModule_ProvidesContextFactory(module);
  }

  public static Context providesContext(AndroidModule instance) {
    // Throws if ZalravioProvider.context is still null when first requested, so the provider must
    // be set before injection.
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
