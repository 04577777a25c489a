/*
 * Dagger members injector that sets the two @Inject fields of FullscreenVideoActivity from
 * providers. injectMembers takes a value from each provider on every call and assigns the factory
 * first, then the preferences. The static helpers let generated component code set either field on
 * its own. FullscreenVideoActivity's onCreate relies on this having run before it builds the view
 * model.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.activities;

import dagger.MembersInjector;

import io.evsavan.videos.data.Preferences;

import javax.inject.Provider;

public final class FullscreenVideoActivity_MembersInjector implements MembersInjector<FullscreenVideoActivity> {
  /**
   * Providers are stored unresolved; whether instances are shared depends on how each provider is
   * bound.
   */
  private final Provider<FullScreenVideoViewModelFactory> fullScreenVideoViewModelFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public FullscreenVideoActivity_MembersInjector(
      Provider<FullScreenVideoViewModelFactory> fullScreenVideoViewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.fullScreenVideoViewModelFactoryProvider = fullScreenVideoViewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<FullscreenVideoActivity> create(
      Provider<FullScreenVideoViewModelFactory> fullScreenVideoViewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new FullscreenVideoActivity_MembersInjector(fullScreenVideoViewModelFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(FullscreenVideoActivity instance) {
    injectFullScreenVideoViewModelFactory(instance, fullScreenVideoViewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectFullScreenVideoViewModelFactory(FullscreenVideoActivity instance,
      FullScreenVideoViewModelFactory fullScreenVideoViewModelFactory) {
    instance.fullScreenVideoViewModelFactory = fullScreenVideoViewModelFactory;
  }

  public static void injectPreferences(FullscreenVideoActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
