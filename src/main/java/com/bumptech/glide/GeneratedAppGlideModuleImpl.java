/*
 * Bridges Glide's startup to the app's own module. One GlideAppModule is made in the constructor,
 * and each configuration callback passes straight through to it, so options and registrations live
 * in that one class.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import io.evsavan.zalravio.application.utils.glide.GlideAppModule;
import java.util.HashSet;
import java.util.Set;

/**
 * What Glide's annotation processor makes for the app's @GlideModule: Glide loads this class by
 * name and hands every call to GlideAppModule; the OkHttp library module stays excluded, as
 * GlideAppModule's @Excludes says.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideAppModule appGlideModule;

  /**
   * The Context is not read; GlideAppModule is built with no arguments.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GlideAppModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // A new set is made on each call. Listing OkHttpLibraryGlideModule here makes Glide skip that
    // library module, so only the app module's registrations apply.
    Set<Class<?>> excludedClasses = new HashSet<Class<?>>();
    excludedClasses.add(OkHttpLibraryGlideModule.class);
    return excludedClasses;
  }
}
