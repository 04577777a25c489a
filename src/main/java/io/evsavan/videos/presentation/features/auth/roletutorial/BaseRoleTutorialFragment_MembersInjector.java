/*
 * Sets the viewModelFactory field of a BaseRoleTutorialFragment from a Dagger provider.
 * injectMembers reads the provider once per call and delegates to the static setter. The camera
 * and monitor role tutorial injectors call that setter directly, so their subclasses fill the same
 * base-class field.
 */
package io.evsavan.videos.presentation.features.auth.roletutorial;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseRoleTutorialFragment_MembersInjector implements MembersInjector<BaseRoleTutorialFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseRoleTutorialFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseRoleTutorialFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseRoleTutorialFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseRoleTutorialFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // Public and static so injectors in other packages can write the inherited field without holding
  // an instance of this injector.
  public static void injectViewModelFactory(BaseRoleTutorialFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
