/*
 * Builds BuildConfigWrapperImpl objects from a Context provider: create stores the provider, and
 * get draws a Context from it and passes it to newInstance, which runs the constructor.
 */
package io.evsavan.zalravio.application.utils.buildConfig;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BuildConfigWrapperImpl_Factory implements Factory<BuildConfigWrapperImpl> {
  private final Provider<Context> contextProvider;

  private BuildConfigWrapperImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BuildConfigWrapperImpl get() {
    // Each call builds a new wrapper from whatever Context the provider returns.
    return newInstance(contextProvider.get());
  }

  public static BuildConfigWrapperImpl_Factory create(Provider<Context> contextProvider) {
    return new BuildConfigWrapperImpl_Factory(contextProvider);
  }

  public static BuildConfigWrapperImpl newInstance(Context context) {
    return new BuildConfigWrapperImpl(context);
  }
}
