/*
 * Supplies a RegistrationRepository to Dagger from three dependencies: an AccountService, an
 * AccountHolder and an AuthRepository, each read from its own provider when get() runs. The three
 * values go to RepositoriesModule.provideRegistrationRepository in that order, and a null result
 * is rejected. The static create method builds the factory from the module and the providers. The
 * static provide method lets a component call the module with values it has already resolved.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.data.account.AccountService;
import io.evsavan.videos.data.api.auth.AuthRepository;
import io.evsavan.videos.domain.repositories.RegistrationRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideRegistrationRepositoryFactory implements Factory<RegistrationRepository> {
    private final RepositoriesModule module;

    private final Provider<AccountService> accountServiceProvider;

    private final Provider<AccountHolder> accountHolderProvider;

    private final Provider<AuthRepository> authRepositoryProvider;

    public RepositoriesModule_ProvideRegistrationRepositoryFactory(RepositoriesModule module,
            Provider<AccountService> accountServiceProvider,
            Provider<AccountHolder> accountHolderProvider,
            Provider<AuthRepository> authRepositoryProvider) {
        this.module = module;
        this.accountServiceProvider = accountServiceProvider;
        this.accountHolderProvider = accountHolderProvider;
        this.authRepositoryProvider = authRepositoryProvider;
    }

    @Override
    public RegistrationRepository get() {
        // The providers are called left to right: service, then holder, then auth repository. An
        // exception from any of them ends the call before the module method is reached.
        return provideRegistrationRepository(module, accountServiceProvider.get(), accountHolderProvider.get(), authRepositoryProvider.get());
    }

    public static RepositoriesModule_ProvideRegistrationRepositoryFactory create(RepositoriesModule module,
            Provider<AccountService> accountServiceProvider, Provider<AccountHolder> accountHolderProvider,
            Provider<AuthRepository> authRepositoryProvider) {
        return new RepositoriesModule_ProvideRegistrationRepositoryFactory(module, accountServiceProvider, accountHolderProvider, authRepositoryProvider);
    }

    public static RegistrationRepository provideRegistrationRepository(RepositoriesModule instance,
            AccountService accountService, AccountHolder accountHolder, AuthRepository authRepository) {
        // The argument order must match the module method's parameters. A null return throws
        // NullPointerException rather than reaching a consumer.
        return Preconditions.checkNotNull(instance.provideRegistrationRepository(accountService, accountHolder, authRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
