/*
 * Sets the navigator and view-model factory fields on a SharingLinkFragment. injectMembers takes
 * one value from each stored Provider, the navigator first and then the factory, and passes each
 * to a static setter that writes the fragment's field directly. Callers that already hold the
 * values can call the static setters without creating this class.
 */
package io.evsavan.videos.presentation.features.sharinglink.view;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModelFactory;

import javax.inject.Provider;

public final class SharingLinkFragment_MembersInjector implements MembersInjector<SharingLinkFragment> {
  private final Provider<SharingLinkNavigator> sharingLinkNavigatorProvider;

  private final Provider<SharingLinkViewModelFactory> sharingLinkViewModelFactoryProvider;

  public SharingLinkFragment_MembersInjector(
      Provider<SharingLinkNavigator> sharingLinkNavigatorProvider,
      Provider<SharingLinkViewModelFactory> sharingLinkViewModelFactoryProvider) {
    this.sharingLinkNavigatorProvider = sharingLinkNavigatorProvider;
    this.sharingLinkViewModelFactoryProvider = sharingLinkViewModelFactoryProvider;
  }

  public static MembersInjector<SharingLinkFragment> create(
      Provider<SharingLinkNavigator> sharingLinkNavigatorProvider,
      Provider<SharingLinkViewModelFactory> sharingLinkViewModelFactoryProvider) {
    return new SharingLinkFragment_MembersInjector(sharingLinkNavigatorProvider, sharingLinkViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SharingLinkFragment instance) {
    // The providers are asked again on every injectMembers call, so whether the fragment gets a
    // shared or a fresh object depends on how each provider was built.
    injectSharingLinkNavigator(instance, sharingLinkNavigatorProvider.get());
    injectSharingLinkViewModelFactory(instance, sharingLinkViewModelFactoryProvider.get());
  }

  public static void injectSharingLinkNavigator(SharingLinkFragment instance,
      SharingLinkNavigator sharingLinkNavigator) {
    // This writes the field directly, so the field can't be private; a null argument is stored as
    // is.
    instance.sharingLinkNavigator = sharingLinkNavigator;
  }

  public static void injectSharingLinkViewModelFactory(SharingLinkFragment instance,
      SharingLinkViewModelFactory sharingLinkViewModelFactory) {
    instance.sharingLinkViewModelFactory = sharingLinkViewModelFactory;
  }
}
