/*
 * Supplies the app's SharedPreferences by taking a Context from its provider and calling
 * AndroidModule.sharedPreferences, which opens the private "ZalravioPrefs" file. get() and the
 * static helper both end in the same non-null check.
 */
package io.evsavan.videos.presentation.common.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_SharedPreferencesFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The context is fetched on each call, so this factory's output follows whatever the context
    // provider returns at that moment.
    return sharedPreferences(module, contextProvider.get());
  }

  public static AndroidModule_SharedPreferencesFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences sharedPreferences(AndroidModule instance, Context context) {
    return Preconditions.checkNotNull(instance.sharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
