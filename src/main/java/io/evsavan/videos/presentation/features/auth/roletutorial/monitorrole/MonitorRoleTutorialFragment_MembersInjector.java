/*
 * Injects a MonitorRoleTutorialFragment, whose only injected field is the view model factory it
 * inherits from BaseRoleTutorialFragment. It holds one provider and, on each injectMembers call,
 * forwards the provided value to the base injector's static setter, so the field write lives in
 * one place.
 */
package io.evsavan.videos.presentation.features.auth.roletutorial.monitorrole;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.auth.roletutorial.BaseRoleTutorialFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MonitorRoleTutorialFragment_MembersInjector implements MembersInjector<MonitorRoleTutorialFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MonitorRoleTutorialFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MonitorRoleTutorialFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MonitorRoleTutorialFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MonitorRoleTutorialFragment instance) {
    // The provider is read once per injection and the result is not stored in this injector.
    BaseRoleTutorialFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
