/*
 * Supplies a RemoteSettingsRepository to Dagger. It passes the RemoteSettingsApi from its provider
 * to RepositoriesModule.provideLocalSettingsRepository and rejects a null result. The bound type
 * is the remote settings repository, whatever the method names suggest.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.settings.RemoteSettingsApi;
import io.evsavan.videos.data.api.settings.RemoteSettingsRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideLocalSettingsRepositoryFactory implements Factory<RemoteSettingsRepository> {
    private final RepositoriesModule module;

    private final Provider<RemoteSettingsApi> remoteSettingsApiProvider;

    public RepositoriesModule_ProvideLocalSettingsRepositoryFactory(RepositoriesModule module,
            Provider<RemoteSettingsApi> remoteSettingsApiProvider) {
        this.module = module;
        this.remoteSettingsApiProvider = remoteSettingsApiProvider;
    }

    @Override
    public RemoteSettingsRepository get() {
        // The API is fetched and the module method runs again on every call. This class holds no
        // cached repository.
        return provideLocalSettingsRepository(module, remoteSettingsApiProvider.get());
    }

    public static RepositoriesModule_ProvideLocalSettingsRepositoryFactory create(RepositoriesModule module,
            Provider<RemoteSettingsApi> remoteSettingsApiProvider) {
        return new RepositoriesModule_ProvideLocalSettingsRepositoryFactory(module, remoteSettingsApiProvider);
    }

    public static RemoteSettingsRepository provideLocalSettingsRepository(RepositoriesModule instance,
            RemoteSettingsApi remoteSettingsApi) {
        // Throws NullPointerException with the given message if the module returns null, so
        // consumers never receive a null repository.
        return Preconditions.checkNotNull(instance.provideLocalSettingsRepository(remoteSettingsApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
