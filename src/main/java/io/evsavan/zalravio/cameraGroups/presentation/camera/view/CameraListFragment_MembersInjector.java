/*
 * Fills the viewModelFactory field of an already constructed CameraListFragment. On each
 * injectMembers call it pulls a CameraListViewModel.Factory from its provider.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view;

import dagger.MembersInjector;

import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.CameraListViewModel;

import javax.inject.Provider;

public final class CameraListFragment_MembersInjector implements MembersInjector<CameraListFragment> {
  private final Provider<CameraListViewModel.Factory> viewModelFactoryProvider;

  public CameraListFragment_MembersInjector(
      Provider<CameraListViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CameraListFragment> create(
      Provider<CameraListViewModel.Factory> viewModelFactoryProvider) {
    return new CameraListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CameraListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CameraListFragment instance,
      CameraListViewModel.Factory viewModelFactory) {
    // The field is written directly, so it must stay visible to this package, that is, not
    // private. The fragment sees no value from here until injectMembers or this method has run.
    instance.viewModelFactory = viewModelFactory;
  }
}
