/*
 * Creates CameraphonePermissionsViewModel instances for Dagger, drawing a PermissionsChecker from
 * the stored provider each time get is called. No run-time arguments are needed, so the class
 * implements Dagger's no-argument Factory interface. Hilt can then build the view model on its
 * own.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker;

public final class CameraphonePermissionsViewModel_Factory implements Factory<CameraphonePermissionsViewModel> {
  private final Provider<PermissionsChecker> permissionsCheckerProvider;

  private CameraphonePermissionsViewModel_Factory(
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  /**
   * Each call reads the provider again and constructs a new view model; this class caches nothing.
   */
  @Override
  public CameraphonePermissionsViewModel get() {
    return newInstance(permissionsCheckerProvider.get());
  }

  public static CameraphonePermissionsViewModel_Factory create(
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    return new CameraphonePermissionsViewModel_Factory(permissionsCheckerProvider);
  }

  /**
   * Static path for building the view model with a checker already in hand.
   */
  public static CameraphonePermissionsViewModel newInstance(
      PermissionsChecker permissionsChecker) {
    return new CameraphonePermissionsViewModel(permissionsChecker);
  }
}
