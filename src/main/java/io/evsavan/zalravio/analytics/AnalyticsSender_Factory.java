/*
 * Builds AnalyticsSender objects for Dagger from two providers, one for the Android Context and
 * one for BuildConfigWrapper. create stores both providers, and each get() resolves them and hands
 * the values to newInstance. newInstance calls the AnalyticsSender constructor directly, so a
 * caller that already holds the values can skip the providers.
 */
package io.evsavan.zalravio.analytics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;

public final class AnalyticsSender_Factory implements Factory<AnalyticsSender> {
  private final Provider<Context> contextProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private AnalyticsSender_Factory(Provider<Context> contextProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.contextProvider = contextProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public AnalyticsSender get() {
    // Both providers are read on every call, so nothing is cached here.
    return newInstance(contextProvider.get(), buildConfigWrapperProvider.get());
  }

  public static AnalyticsSender_Factory create(Provider<Context> contextProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new AnalyticsSender_Factory(contextProvider, buildConfigWrapperProvider);
  }

  public static AnalyticsSender newInstance(Context context,
      BuildConfigWrapper buildConfigWrapper) {
    return new AnalyticsSender(context, buildConfigWrapper);
  }
}
