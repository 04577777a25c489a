/*
 * Builds a LogoutUseCase from a PushNotificationRepository and an AccountService, each resolved
 * through its own provider. get() fetches the push repository first and the account service
 * second, then passes both to the module's provideLogoutUseCase through the static helper, which
 * rejects null. Nothing is cached, so each call resolves both dependencies again.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.account.AccountService;
import io.evsavan.videos.data.api.pushnotification.PushNotificationRepository;
import io.evsavan.videos.domain.usecases.LogoutUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideLogoutUseCaseFactory implements Factory<LogoutUseCase> {
  private final UseCasesModule module;

  private final Provider<PushNotificationRepository> pushNotificationRepositoryProvider;

  /**
   * Despite the field's name, this holds a provider of AccountService, and that is the type passed
   * to the module.
   */
  private final Provider<AccountService> authServiceProvider;

  public UseCasesModule_ProvideLogoutUseCaseFactory(UseCasesModule module, Provider<PushNotificationRepository> pushNotificationRepositoryProvider, Provider<AccountService> authServiceProvider) {
    this.module = module;
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public LogoutUseCase get() {
    // Left-to-right evaluation means the push repository is resolved before the account service,
    // and a failure in the first means the second is never requested.
    return provideLogoutUseCase(module, pushNotificationRepositoryProvider.get(), authServiceProvider.get());
  }

  public static UseCasesModule_ProvideLogoutUseCaseFactory create(UseCasesModule module, Provider<PushNotificationRepository> pushNotificationRepositoryProvider, Provider<AccountService> authServiceProvider) {
    return new UseCasesModule_ProvideLogoutUseCaseFactory(module, pushNotificationRepositoryProvider, authServiceProvider);
  }

  public static LogoutUseCase provideLogoutUseCase(UseCasesModule instance, PushNotificationRepository pushNotificationRepository, AccountService authService) {
    // The parameter order matches the module method: the push repository first, then the account
    // service.
    return Preconditions.checkNotNull(instance.provideLogoutUseCase(pushNotificationRepository, authService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
