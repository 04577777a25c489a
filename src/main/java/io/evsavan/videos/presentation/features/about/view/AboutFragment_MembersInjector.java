/*
 * Sets the Preferences field of an AboutFragment. injectMembers takes a fresh value from the
 * provider on each call and passes it to the static injectPreferences, which assigns it straight
 * to the fragment.
 */
package io.evsavan.videos.presentation.features.about.view;

import dagger.MembersInjector;

import io.evsavan.videos.data.Preferences;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<Preferences> preferencesProvider;

  public AboutFragment_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<Preferences> preferencesProvider) {
    return new AboutFragment_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // The provider is queried on every injection, so the fragment gets whatever instance its
    // binding yields at that moment.
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * The fragment's preferences field is assigned directly, so it must stay non-private and in this
   * package.
   */
  public static void injectPreferences(AboutFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
