/*
 * Builds OtpEntryViewModel instances for Dagger from six dependency providers. create only stores
 * the providers. Each get call asks every provider for one value and passes the six values to
 * newInstance, which calls the view model constructor. newInstance can also be used on its own
 * with dependencies already in hand, bypassing the providers.
 */
package io.evsavan.zalravio.presentation.mobile.start.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.domain.repository.CustomersRepository;
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker;
import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.start.domain.repository.AuthRepository;
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCase;

public final class OtpEntryViewModel_Factory implements Factory<OtpEntryViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CustomersRepository> customersRepositoryProvider;

  private final Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<PermissionsChecker> permissionsCheckerProvider;

  /**
   * Private, so create is the only way in. It just stores the providers, so no dependency is built
   * until get runs.
   */
  private OtpEntryViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<CustomersRepository> customersRepositoryProvider,
      Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.customersRepositoryProvider = customersRepositoryProvider;
    this.initialDataFetchUseCaseProvider = initialDataFetchUseCaseProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public OtpEntryViewModel get() {
    // Providers are read in constructor parameter order, one value each per call, and every call
    // yields a new view model. Whether the repositories, use case and checker are shared across
    // calls depends on the providers, not on this factory.
    return newInstance(authRepositoryProvider.get(), customersRepositoryProvider.get(), initialDataFetchUseCaseProvider.get(), resourceManagerProvider.get(), analyticsSenderProvider.get(), permissionsCheckerProvider.get());
  }

  public static OtpEntryViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<CustomersRepository> customersRepositoryProvider,
      Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<PermissionsChecker> permissionsCheckerProvider) {
    return new OtpEntryViewModel_Factory(authRepositoryProvider, customersRepositoryProvider, initialDataFetchUseCaseProvider, resourceManagerProvider, analyticsSenderProvider, permissionsCheckerProvider);
  }

  /**
   * The parameter list mirrors the OtpEntryViewModel constructor exactly, so a change to that
   * constructor has to be made here, in get, in create and in the fields alike.
   */
  public static OtpEntryViewModel newInstance(AuthRepository authRepository,
      CustomersRepository customersRepository, InitialDataFetchUseCase initialDataFetchUseCase,
      ResourceManager resourceManager, IAnalyticsSender analyticsSender,
      PermissionsChecker permissionsChecker) {
    return new OtpEntryViewModel(authRepository, customersRepository, initialDataFetchUseCase, resourceManager, analyticsSender, permissionsChecker);
  }
}
