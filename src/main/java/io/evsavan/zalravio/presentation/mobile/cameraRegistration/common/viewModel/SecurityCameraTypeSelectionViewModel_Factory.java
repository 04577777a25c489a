/*
 * Builds SecurityCameraTypeSelectionViewModel instances from four injected providers: a Context, a
 * model-fetching use case, a model provider and a permissions checker. create stores the
 * providers, and get reads all four on every call and passes them to newInstance. newInstance is
 * the only place the constructor is called, so it can also be used directly with ready values.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.provider.IFCModelsProvider;
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker;
import io.evsavan.zalravio.cameras.domain.useCase.FetchFCModelsUseCase;

public final class SecurityCameraTypeSelectionViewModel_Factory implements Factory<SecurityCameraTypeSelectionViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<FetchFCModelsUseCase> fetchFCModelsUseCaseProvider;

  private final Provider<IFCModelsProvider> fcTypesProvider;

  private final Provider<PermissionsChecker> permissionsCheckerProvider;

  private SecurityCameraTypeSelectionViewModel_Factory(Provider<Context> contextProvider,
      Provider<FetchFCModelsUseCase> fetchFCModelsUseCaseProvider,
      Provider<IFCModelsProvider> fcTypesProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    this.contextProvider = contextProvider;
    this.fetchFCModelsUseCaseProvider = fetchFCModelsUseCaseProvider;
    this.fcTypesProvider = fcTypesProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public SecurityCameraTypeSelectionViewModel get() {
    // Each call asks every provider again, in the order of the constructor's arguments. No value
    // is cached here, so whether two view models share a dependency depends only on the providers
    // passed to create.
    return newInstance(contextProvider.get(), fetchFCModelsUseCaseProvider.get(), fcTypesProvider.get(), permissionsCheckerProvider.get());
  }

  public static SecurityCameraTypeSelectionViewModel_Factory create(
      Provider<Context> contextProvider, Provider<FetchFCModelsUseCase> fetchFCModelsUseCaseProvider,
      Provider<IFCModelsProvider> fcTypesProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    return new SecurityCameraTypeSelectionViewModel_Factory(contextProvider, fetchFCModelsUseCaseProvider, fcTypesProvider, permissionsCheckerProvider);
  }

  /**
   * The argument order must match the view model's constructor. The two model-related parameters
   * have different types, so swapping them fails to compile rather than passing silently.
   */
  public static SecurityCameraTypeSelectionViewModel newInstance(Context context,
      FetchFCModelsUseCase fetchFCModelsUseCase, IFCModelsProvider fcTypesProvider,
      PermissionsChecker permissionsChecker) {
    return new SecurityCameraTypeSelectionViewModel(context, fetchFCModelsUseCase, fcTypesProvider, permissionsChecker);
  }
}
