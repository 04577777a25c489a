/*
 * Puts a ViewSettingsViewModelFactory into a ViewSettingsFragment's field. The instance form holds
 * a provider and asks it for a value on each injectMembers call. The static setter lets a
 * component that already holds the factory, such as DaggerViewSettingsComponent, write the field
 * without creating this object.
 */
package io.evsavan.videos.presentation.features.auth.view_settings.view;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.auth.view_settings.viewmodel.ViewSettingsViewModelFactory;

import javax.inject.Provider;

public final class ViewSettingsFragment_MembersInjector implements MembersInjector<ViewSettingsFragment> {
  private final Provider<ViewSettingsViewModelFactory> viewSettingsViewModelFactoryProvider;

  public ViewSettingsFragment_MembersInjector(
      Provider<ViewSettingsViewModelFactory> viewSettingsViewModelFactoryProvider) {
    this.viewSettingsViewModelFactoryProvider = viewSettingsViewModelFactoryProvider;
  }

  public static MembersInjector<ViewSettingsFragment> create(
      Provider<ViewSettingsViewModelFactory> viewSettingsViewModelFactoryProvider) {
    return new ViewSettingsFragment_MembersInjector(viewSettingsViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ViewSettingsFragment instance) {
    injectViewSettingsViewModelFactory(instance, viewSettingsViewModelFactoryProvider.get());
  }

  public static void injectViewSettingsViewModelFactory(ViewSettingsFragment instance,
      ViewSettingsViewModelFactory viewSettingsViewModelFactory) {
    // Assigns the fragment field directly, so that field must be visible within this package.
    instance.viewSettingsViewModelFactory = viewSettingsViewModelFactory;
  }
}
