/*
 * Supplies a SimpleCamerasRepository to Dagger. get() resolves a SimpleCamerasApi from its
 * provider, hands it to RepositoriesModule.provideSimpleCamerasRepository and rejects a null
 * result. The static create and provide methods let a component build the factory or invoke the
 * module with a resolved API.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameras.SimpleCamerasApi;
import io.evsavan.videos.data.api.cameras.SimpleCamerasRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideSimpleCamerasRepositoryFactory implements Factory<SimpleCamerasRepository> {
    private final RepositoriesModule module;

    private final Provider<SimpleCamerasApi> simpleCamerasApiProvider;

    public RepositoriesModule_ProvideSimpleCamerasRepositoryFactory(RepositoriesModule module,
            Provider<SimpleCamerasApi> simpleCamerasApiProvider) {
        this.module = module;
        this.simpleCamerasApiProvider = simpleCamerasApiProvider;
    }

    @Override
    public SimpleCamerasRepository get() {
        // A new provider lookup and a new module call happen each time. Any sharing of the
        // repository must come from scoping outside this class.
        return provideSimpleCamerasRepository(module, simpleCamerasApiProvider.get());
    }

    public static RepositoriesModule_ProvideSimpleCamerasRepositoryFactory create(RepositoriesModule module,
            Provider<SimpleCamerasApi> simpleCamerasApiProvider) {
        return new RepositoriesModule_ProvideSimpleCamerasRepositoryFactory(module, simpleCamerasApiProvider);
    }

    public static SimpleCamerasRepository provideSimpleCamerasRepository(RepositoriesModule instance,
            SimpleCamerasApi simpleCamerasApi) {
        // If the module returns null, this throws NullPointerException carrying the message, so no
        // null reaches consumers.
        return Preconditions.checkNotNull(instance.provideSimpleCamerasRepository(simpleCamerasApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
