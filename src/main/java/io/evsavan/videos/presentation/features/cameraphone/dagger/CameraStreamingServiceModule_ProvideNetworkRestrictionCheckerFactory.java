/*
 * Produces a NetworkRestrictionChecker from CameraStreamingServiceModule, feeding it the app's
 * Preferences taken from a provider at each get().
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.presentation.features.cameraphone.components.transport.NetworkRestrictionChecker;
import javax.inject.Provider;

/**
 * Wraps CameraStreamingServiceModule.provideNetworkRestrictionChecker(); get() calls the module every time, so a single instance depends on
 * the DoubleCheck wrapper in the component.
 */
public final class CameraStreamingServiceModule_ProvideNetworkRestrictionCheckerFactory implements Factory<NetworkRestrictionChecker> {
  private final CameraStreamingServiceModule module;

  /**
   * The provider is stored rather than a Preferences object, so which Preferences instance arrives
   * depends on how that provider is bound.
   */
  private final Provider<Preferences> preferencesProvider;

  public CameraStreamingServiceModule_ProvideNetworkRestrictionCheckerFactory(CameraStreamingServiceModule module, Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NetworkRestrictionChecker get() {
    // The Preferences are fetched before the module is called, so a failing provider stops the
    // checker from being built.
    return provideNetworkRestrictionChecker(module, preferencesProvider.get());
  }

  public static CameraStreamingServiceModule_ProvideNetworkRestrictionCheckerFactory create(CameraStreamingServiceModule module, Provider<Preferences> preferencesProvider) {
    return new CameraStreamingServiceModule_ProvideNetworkRestrictionCheckerFactory(module, preferencesProvider);
  }

  /**
   * A static form for callers that already hold both the module and the Preferences; a null from
   * the module becomes a NullPointerException with the message below.
   */
  public static NetworkRestrictionChecker provideNetworkRestrictionChecker(CameraStreamingServiceModule instance, Preferences preferences) {
    return Preconditions.checkNotNull(instance.provideNetworkRestrictionChecker(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
