/*
 * Dagger factory for AndroidUtils. get asks the Context provider each time and builds a new
 * AndroidUtils, so nothing is cached here. create wraps a provider, and newInstance builds
 * directly from a Context.
 */
package io.evsavan.videos.presentation.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidUtils_Factory implements Factory<AndroidUtils> {
  private final Provider<Context> contextProvider;

  public AndroidUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidUtils get() {
    return newInstance(contextProvider.get());
  }

  public static AndroidUtils_Factory create(Provider<Context> contextProvider) {
    return new AndroidUtils_Factory(contextProvider);
  }

  public static AndroidUtils newInstance(Context context) {
    return new AndroidUtils(context);
  }
}
