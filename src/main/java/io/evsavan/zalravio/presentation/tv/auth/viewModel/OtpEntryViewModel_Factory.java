/*
 * Builds OtpEntryViewModel instances for Dagger from four providers: AuthRepository,
 * CustomersRepository, InitialDataFetchUseCase and ResourceManager. create only stores the
 * providers. get pulls one value from each and passes them to newInstance, which calls the
 * constructor. Because nothing is cached here, each get produces a separate view model while the
 * providers decide whether their dependencies are shared.
 */
package io.evsavan.zalravio.presentation.tv.auth.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.repository.CustomersRepository;
import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.start.domain.repository.AuthRepository;
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OtpEntryViewModel_Factory implements Factory<OtpEntryViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CustomersRepository> customersRepositoryProvider;

  private final Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  // Private, so instances come only through create, which takes the providers in the same order as
  // this constructor.
  private OtpEntryViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<CustomersRepository> customersRepositoryProvider,
      Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.customersRepositoryProvider = customersRepositoryProvider;
    this.initialDataFetchUseCaseProvider = initialDataFetchUseCaseProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public OtpEntryViewModel get() {
    // Arguments follow the OtpEntryViewModel constructor's declared order. Java evaluates them
    // left to right, so the auth repository provider is queried first and the resource manager
    // provider last.
    return newInstance(authRepositoryProvider.get(), customersRepositoryProvider.get(), initialDataFetchUseCaseProvider.get(), resourceManagerProvider.get());
  }

  public static OtpEntryViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<CustomersRepository> customersRepositoryProvider,
      Provider<InitialDataFetchUseCase> initialDataFetchUseCaseProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new OtpEntryViewModel_Factory(authRepositoryProvider, customersRepositoryProvider, initialDataFetchUseCaseProvider, resourceManagerProvider);
  }

  // Static so that callers already holding all four dependencies can build the view model without
  // a factory instance.
  public static OtpEntryViewModel newInstance(AuthRepository authRepository,
      CustomersRepository customersRepository, InitialDataFetchUseCase initialDataFetchUseCase,
      ResourceManager resourceManager) {
    return new OtpEntryViewModel(authRepository, customersRepository, initialDataFetchUseCase, resourceManager);
  }
}
