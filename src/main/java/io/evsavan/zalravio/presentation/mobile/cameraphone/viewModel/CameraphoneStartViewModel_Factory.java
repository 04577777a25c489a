/*
 * Creates CameraphoneStartViewModel instances for Dagger from three providers: the cameraphone
 * controller, a permissions checker and a use case for the migrating cameraphone id. create stores
 * the providers. Each get call reads one value from every provider and passes them through
 * newInstance to the constructor. No run-time argument is involved, so the class implements
 * Dagger's no-argument Factory and Hilt can build the view model unaided.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.cameraphone.domain.CameraphoneController;
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker;
import io.evsavan.zalravio.cameraphone.domain.GetMigratingCameraphoneIdUseCase;

public final class CameraphoneStartViewModel_Factory implements Factory<CameraphoneStartViewModel> {
  /**
   * Read on every get, so whether view models share a controller depends on how this provider is
   * bound.
   */
  private final Provider<CameraphoneController> cameraphoneControllerProvider;

  private final Provider<PermissionsChecker> permissionsCheckerProvider;

  /**
   * Same lifetime rule as the other providers: read once per view model created.
   */
  private final Provider<GetMigratingCameraphoneIdUseCase> getMigratingCameraphoneIdUseCaseProvider;

  /**
   * Private, so instances come only from create, which keeps the three providers in constructor
   * order.
   */
  private CameraphoneStartViewModel_Factory(
      Provider<CameraphoneController> cameraphoneControllerProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider,
      Provider<GetMigratingCameraphoneIdUseCase> getMigratingCameraphoneIdUseCaseProvider) {
    this.cameraphoneControllerProvider = cameraphoneControllerProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.getMigratingCameraphoneIdUseCaseProvider = getMigratingCameraphoneIdUseCaseProvider;
  }

  /**
   * Builds a new view model on each call, reading all three providers in argument order; nothing
   * is cached here.
   */
  @Override
  public CameraphoneStartViewModel get() {
    return newInstance(cameraphoneControllerProvider.get(), permissionsCheckerProvider.get(), getMigratingCameraphoneIdUseCaseProvider.get());
  }

  /**
   * The parameter order must match the constructor's. The three types differ, so a mix-up fails to
   * compile rather than wiring the wrong value.
   */
  public static CameraphoneStartViewModel_Factory create(
      Provider<CameraphoneController> cameraphoneControllerProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider,
      Provider<GetMigratingCameraphoneIdUseCase> getMigratingCameraphoneIdUseCaseProvider) {
    return new CameraphoneStartViewModel_Factory(cameraphoneControllerProvider, permissionsCheckerProvider, getMigratingCameraphoneIdUseCaseProvider);
  }

  /**
   * Static path for building the view model with all three dependencies already in hand.
   */
  public static CameraphoneStartViewModel newInstance(
      CameraphoneController cameraphoneController, PermissionsChecker permissionsChecker,
      GetMigratingCameraphoneIdUseCase getMigratingCameraphoneIdUseCase) {
    return new CameraphoneStartViewModel(cameraphoneController, permissionsChecker, getMigratingCameraphoneIdUseCase);
  }
}
