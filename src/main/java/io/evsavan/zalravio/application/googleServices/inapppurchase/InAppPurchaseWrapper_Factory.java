/*
 * Builds InAppPurchaseWrapper objects from two providers, one for a Context and one for a
 * BuildConfigWrapper. create stores both providers; get draws one value from each and passes them
 * to newInstance, which runs the constructor with the Context first.
 */
package io.evsavan.zalravio.application.googleServices.inapppurchase;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;

public final class InAppPurchaseWrapper_Factory implements Factory<InAppPurchaseWrapper> {
  private final Provider<Context> contextProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private InAppPurchaseWrapper_Factory(Provider<Context> contextProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.contextProvider = contextProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public InAppPurchaseWrapper get() {
    // Each call draws from both providers again and returns a new wrapper.
    return newInstance(contextProvider.get(), buildConfigWrapperProvider.get());
  }

  public static InAppPurchaseWrapper_Factory create(Provider<Context> contextProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new InAppPurchaseWrapper_Factory(contextProvider, buildConfigWrapperProvider);
  }

  /**
   * Takes the dependencies directly, for callers that already hold both and need no providers.
   */
  public static InAppPurchaseWrapper newInstance(Context context,
      BuildConfigWrapper buildConfigWrapper) {
    return new InAppPurchaseWrapper(context, buildConfigWrapper);
  }
}
