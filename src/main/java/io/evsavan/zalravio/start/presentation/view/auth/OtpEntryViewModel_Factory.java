/*
 * Builds OtpEntryViewModel instances from four providers: auth repository, customers repository,
 * initial data fetch use case and resource manager. get() resolves each provider once per call, in
 * that order, and passes the results to newInstance. newInstance can also be called directly with
 * ready values, and create wraps a set of providers in a new factory.
 */
package io.evsavan.zalravio.start.presentation.view.auth;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.repository.CustomersRepository;
import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCase;
import io.evsavan.zalravio.start.domain.IAuthRepository;

import javax.inject.Provider;

public final class OtpEntryViewModel_Factory implements Factory<OtpEntryViewModel> {
  private final Provider<IAuthRepository> authRepositoryProvider;

  private final Provider<CustomersRepository> customersRepositoryProvider;

  private final Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider;

  private final Provider<IResourceManager> resourceManagerProvider;

  public OtpEntryViewModel_Factory(Provider<IAuthRepository> authRepositoryProvider,
      Provider<CustomersRepository> customersRepositoryProvider,
      Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.customersRepositoryProvider = customersRepositoryProvider;
    this.initialDataFetchUseCaseProvider = initialDataFetchUseCaseProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public OtpEntryViewModel get() {
    // Every provider is called on each get(), so whether these dependencies are shared between
    // view models depends on how the providers are scoped, not on this factory.
    return newInstance(authRepositoryProvider.get(), customersRepositoryProvider.get(), initialDataFetchUseCaseProvider.get(), resourceManagerProvider.get());
  }

  public static OtpEntryViewModel_Factory create(
      Provider<IAuthRepository> authRepositoryProvider,
      Provider<CustomersRepository> customersRepositoryProvider,
      Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    return new OtpEntryViewModel_Factory(authRepositoryProvider, customersRepositoryProvider, initialDataFetchUseCaseProvider, resourceManagerProvider);
  }

  /**
   * Each parameter has a distinct type, so a mismatch with the OtpEntryViewModel constructor order
   * shows up as a compile error rather than a silent swap of dependencies.
   */
  public static OtpEntryViewModel newInstance(IAuthRepository authRepository,
      CustomersRepository customersRepository, InitialDataFetchUseCase initialDataFetchUseCase,
      IResourceManager resourceManager) {
    return new OtpEntryViewModel(authRepository, customersRepository, initialDataFetchUseCase, resourceManager);
  }
}
