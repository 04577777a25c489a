/*
 * Builds FirebaseRemoteConfigManager objects from providers of an analytics sender and a
 * BuildConfigWrapper. A factory comes from create and holds both providers; get draws one value
 * from each, in constructor order, and passes them to newInstance, which constructs the manager.
 */
package io.evsavan.zalravio.application.googleServices.remoteConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;

public final class FirebaseRemoteConfigManager_Factory implements Factory<FirebaseRemoteConfigManager> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private FirebaseRemoteConfigManager_Factory(Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public FirebaseRemoteConfigManager get() {
    // Each call builds a new manager, so any sharing of one manager has to be arranged by whatever
    // provider wraps this factory.
    return newInstance(analyticsSenderProvider.get(), buildConfigWrapperProvider.get());
  }

  public static FirebaseRemoteConfigManager_Factory create(
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new FirebaseRemoteConfigManager_Factory(analyticsSenderProvider, buildConfigWrapperProvider);
  }

  /**
   * Builds a manager straight from supplied dependencies, with no providers involved.
   */
  public static FirebaseRemoteConfigManager newInstance(IAnalyticsSender analyticsSender,
      BuildConfigWrapper buildConfigWrapper) {
    return new FirebaseRemoteConfigManager(analyticsSender, buildConfigWrapper);
  }
}
