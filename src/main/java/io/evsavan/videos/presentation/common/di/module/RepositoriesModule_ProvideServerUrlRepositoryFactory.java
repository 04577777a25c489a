/*
 * Supplies a ServerUrlRepository to Dagger. get() reads Preferences from its provider, passes it
 * to RepositoriesModule.provideServerUrlRepository, then rejects a null result. The static methods
 * let a component create the factory or call the module with a Preferences it has already
 * resolved.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.domain.repositories.ServerUrlRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideServerUrlRepositoryFactory implements Factory<ServerUrlRepository> {
    private final RepositoriesModule module;

    private final Provider<Preferences> preferencesProvider;

    public RepositoriesModule_ProvideServerUrlRepositoryFactory(RepositoriesModule module,
            Provider<Preferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public ServerUrlRepository get() {
        // Preferences is requested again on each call. Whether the same instance comes back
        // depends on how its provider is scoped.
        return provideServerUrlRepository(module, preferencesProvider.get());
    }

    public static RepositoriesModule_ProvideServerUrlRepositoryFactory create(RepositoriesModule module,
            Provider<Preferences> preferencesProvider) {
        return new RepositoriesModule_ProvideServerUrlRepositoryFactory(module, preferencesProvider);
    }

    public static ServerUrlRepository provideServerUrlRepository(RepositoriesModule instance,
            Preferences preferences) {
        // A null repository from the module raises NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideServerUrlRepository(preferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
