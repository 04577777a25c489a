/*
 * Writes dependencies straight into AuthSharingFragment's package-visible fields, so the fragment
 * needs no setters or constructor arguments for them.
 */
package io.evsavan.videos.presentation.features.auth.sharing.view;

import io.evsavan.videos.presentation.features.auth.sharing.navigator.AuthSharingNavigator;
import io.evsavan.videos.presentation.features.auth.sharing.viewmodel.AuthSharingViewModelFactory;
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator;

/**
 * Sets the @Inject fields of AuthSharingFragment; DaggerAuthSharingComponent calls one method per field.
 */
public final class AuthSharingFragment_MembersInjector {
  private AuthSharingFragment_MembersInjector() {
  }

  public static void injectAuthSharingViewModelFactory(AuthSharingFragment instance,
      AuthSharingViewModelFactory authSharingViewModelFactory) {
    // A plain field assignment with no null check; a null argument leaves the field null.
    instance.authSharingViewModelFactory = authSharingViewModelFactory;
  }

  public static void injectAuthSharingNavigator(AuthSharingFragment instance,
      AuthSharingNavigator authSharingNavigator) {
    instance.authSharingNavigator = authSharingNavigator;
  }

  public static void injectSharingLinkNavigator(AuthSharingFragment instance,
      SharingLinkNavigator sharingLinkNavigator) {
    // Each method is independent, so calling order does not matter, and a later call overwrites an
    // earlier value.
    instance.sharingLinkNavigator = sharingLinkNavigator;
  }
}
