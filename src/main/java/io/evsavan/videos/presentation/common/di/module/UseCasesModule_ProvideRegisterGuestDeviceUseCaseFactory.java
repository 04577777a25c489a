/*
 * Builds RegisterGuestDeviceUseCase for Dagger by handing the registration, device and
 * account-holder repositories to UseCasesModule's provide method. The three Providers are stored
 * at construction. Each get() resolves all three, in that order, and passes them through the
 * static provideRegisterGuestDeviceUseCase, which rejects a null result. Nothing is cached here,
 * so every get() asks the module again.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.AccountHolderRepository;
import io.evsavan.videos.domain.repositories.DeviceRepository;
import io.evsavan.videos.domain.repositories.RegistrationRepository;
import io.evsavan.videos.domain.usecases.RegisterGuestDeviceUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideRegisterGuestDeviceUseCaseFactory implements Factory<RegisterGuestDeviceUseCase> {
  /**
   * Module instance whose provide method is called on every get(). It is shared by all calls and
   * never replaced.
   */
  private final UseCasesModule module;

  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<AccountHolderRepository> accountHolderRepositoryProvider;

  public UseCasesModule_ProvideRegisterGuestDeviceUseCaseFactory(UseCasesModule module, Provider<RegistrationRepository> registrationRepositoryProvider, Provider<DeviceRepository> deviceRepositoryProvider, Provider<AccountHolderRepository> accountHolderRepositoryProvider) {
    this.module = module;
    this.registrationRepositoryProvider = registrationRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.accountHolderRepositoryProvider = accountHolderRepositoryProvider;
  }

  @Override
  public RegisterGuestDeviceUseCase get() {
    // Arguments are evaluated left to right, so the registration repository is resolved first. A
    // Provider that throws stops the call before the module is reached.
    return provideRegisterGuestDeviceUseCase(module, registrationRepositoryProvider.get(), deviceRepositoryProvider.get(), accountHolderRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideRegisterGuestDeviceUseCaseFactory create(UseCasesModule module, Provider<RegistrationRepository> registrationRepositoryProvider, Provider<DeviceRepository> deviceRepositoryProvider, Provider<AccountHolderRepository> accountHolderRepositoryProvider) {
    return new UseCasesModule_ProvideRegisterGuestDeviceUseCaseFactory(module, registrationRepositoryProvider, deviceRepositoryProvider, accountHolderRepositoryProvider);
  }

  public static RegisterGuestDeviceUseCase provideRegisterGuestDeviceUseCase(UseCasesModule instance, RegistrationRepository registrationRepository, DeviceRepository deviceRepository, AccountHolderRepository accountHolderRepository) {
    // Throws NullPointerException with this message if the module returns null, so callers never
    // receive a null use case.
    return Preconditions.checkNotNull(instance.provideRegisterGuestDeviceUseCase(registrationRepository, deviceRepository, accountHolderRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
