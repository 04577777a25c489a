/*
 * Injects a CameraRoleTutorialFragment, whose only injected field is the view model factory it
 * inherits from BaseRoleTutorialFragment. It keeps one provider and, on each injectMembers call,
 * passes its value to the base injector's static setter instead of writing the field itself.
 */
package io.evsavan.videos.presentation.features.auth.roletutorial.camerarole;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.auth.roletutorial.BaseRoleTutorialFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CameraRoleTutorialFragment_MembersInjector implements MembersInjector<CameraRoleTutorialFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CameraRoleTutorialFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CameraRoleTutorialFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CameraRoleTutorialFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CameraRoleTutorialFragment instance) {
    // One get() per injection; the value is not kept between calls, so each injected fragment asks
    // the provider again.
    BaseRoleTutorialFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
