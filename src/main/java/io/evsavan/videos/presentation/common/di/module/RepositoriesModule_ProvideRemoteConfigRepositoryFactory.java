/*
 * Supplies a RemoteConfigRepository to Dagger by calling
 * RepositoriesModule.provideRemoteConfigRepository. That method takes no dependencies, so the
 * factory holds only the module instance.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.RemoteConfigRepository;

public final class RepositoriesModule_ProvideRemoteConfigRepositoryFactory implements Factory<RemoteConfigRepository> {
    private final RepositoriesModule module;

    public RepositoriesModule_ProvideRemoteConfigRepositoryFactory(RepositoriesModule module) {
        this.module = module;
    }

    @Override
    public RemoteConfigRepository get() {
        // Every call reaches the module again. The factory does not remember a repository it has
        // already returned.
        return provideRemoteConfigRepository(module);
    }

    public static RepositoriesModule_ProvideRemoteConfigRepositoryFactory create(RepositoriesModule module) {
        return new RepositoriesModule_ProvideRemoteConfigRepositoryFactory(module);
    }

    public static RemoteConfigRepository provideRemoteConfigRepository(RepositoriesModule instance) {
        // A null from the module throws NullPointerException with this message instead of being
        // injected.
        return Preconditions.checkNotNull(instance.provideRemoteConfigRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
