/*
 * Supplies a SharedLinkRepository to Dagger. get() takes a CameraSharedLinkApi from its provider
 * and passes it to RepositoriesModule.provideSharedLinkRepository, then rejects a null result. The
 * static create and provide methods let a component build the factory or call the module directly.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.sharinglink.CameraSharedLinkApi;
import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideSharedLinkRepositoryFactory implements Factory<SharedLinkRepository> {
    private final RepositoriesModule module;

    /**
     * Source of the CameraSharedLinkApi handed to the module on each get().
     */
    private final Provider<CameraSharedLinkApi> sharedLinkApiProvider;

    public RepositoriesModule_ProvideSharedLinkRepositoryFactory(RepositoriesModule module,
            Provider<CameraSharedLinkApi> sharedLinkApiProvider) {
        this.module = module;
        this.sharedLinkApiProvider = sharedLinkApiProvider;
    }

    @Override
    public SharedLinkRepository get() {
        // The API provider and the module method both run on every call. This factory caches
        // nothing.
        return provideSharedLinkRepository(module, sharedLinkApiProvider.get());
    }

    public static RepositoriesModule_ProvideSharedLinkRepositoryFactory create(RepositoriesModule module,
            Provider<CameraSharedLinkApi> sharedLinkApiProvider) {
        return new RepositoriesModule_ProvideSharedLinkRepositoryFactory(module, sharedLinkApiProvider);
    }

    public static SharedLinkRepository provideSharedLinkRepository(RepositoriesModule instance,
            CameraSharedLinkApi sharedLinkApi) {
        // A null result throws NullPointerException with this message instead of being returned.
        return Preconditions.checkNotNull(instance.provideSharedLinkRepository(sharedLinkApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
