package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.AccountHolderRepository;
import io.evsavan.videos.domain.repositories.RegistrationRepository;
import io.evsavan.videos.domain.usecases.AuthorizeDeviceTokenUseCase;

import javax.inject.Provider;

/**
 * Provides AuthorizeDeviceTokenUseCase by resolving a RegistrationRepository and an
 * AccountHolderRepository from their providers and handing both to
 * UseCasesModule.provideAuthorizeDeviceTokenUseCase. The static method runs the same module call
 * for callers that already hold both repositories.
 */
public final class UseCasesModule_ProvideAuthorizeDeviceTokenUseCaseFactory implements Factory<AuthorizeDeviceTokenUseCase> {
  private final UseCasesModule module;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<AccountHolderRepository> accountHolderRepositoryProvider;

  public UseCasesModule_ProvideAuthorizeDeviceTokenUseCaseFactory(UseCasesModule module, Provider<RegistrationRepository> registrationRepositoryProvider, Provider<AccountHolderRepository> accountHolderRepositoryProvider) {
    this.module = module;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.accountHolderRepositoryProvider = accountHolderRepositoryProvider;
  }

  @Override
  public AuthorizeDeviceTokenUseCase get() {
    // Both repositories are resolved on every get(), registration first and account holder second,
    // in the order the module method takes them. No use case is kept between calls.
    return provideAuthorizeDeviceTokenUseCase(module, registrationRepositoryProvider.get(), accountHolderRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideAuthorizeDeviceTokenUseCaseFactory create(UseCasesModule module, Provider<RegistrationRepository> registrationRepositoryProvider, Provider<AccountHolderRepository> accountHolderRepositoryProvider) {
    return new UseCasesModule_ProvideAuthorizeDeviceTokenUseCaseFactory(module, registrationRepositoryProvider, accountHolderRepositoryProvider);
  }

  public static AuthorizeDeviceTokenUseCase provideAuthorizeDeviceTokenUseCase(UseCasesModule instance, RegistrationRepository registrationRepository, AccountHolderRepository accountHolderRepository) {
    // A null use case from the module fails at once with a NullPointerException and this message,
    // instead of surfacing later where it is injected.
    return Preconditions.checkNotNull(instance.provideAuthorizeDeviceTokenUseCase(registrationRepository, accountHolderRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
