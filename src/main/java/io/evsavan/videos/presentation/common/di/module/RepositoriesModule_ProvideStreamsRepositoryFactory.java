/*
 * Supplies a StreamsRepository to Dagger. The StreamsApi from its provider is passed to
 * RepositoriesModule.provideStreamsRepository and a null result is rejected. The static create and
 * provide methods let a component build the factory or call the module directly.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.streams.StreamsApi;
import io.evsavan.videos.data.api.streams.StreamsRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideStreamsRepositoryFactory implements Factory<StreamsRepository> {
    private final RepositoriesModule module;

    private final Provider<StreamsApi> streamsApiProvider;

    public RepositoriesModule_ProvideStreamsRepositoryFactory(RepositoriesModule module,
            Provider<StreamsApi> streamsApiProvider) {
        this.module = module;
        this.streamsApiProvider = streamsApiProvider;
    }

    @Override
    public StreamsRepository get() {
        // Both the API provider and the module method run on every call. No repository is cached
        // here.
        return provideStreamsRepository(module, streamsApiProvider.get());
    }

    public static RepositoriesModule_ProvideStreamsRepositoryFactory create(RepositoriesModule module,
            Provider<StreamsApi> streamsApiProvider) {
        return new RepositoriesModule_ProvideStreamsRepositoryFactory(module, streamsApiProvider);
    }

    public static StreamsRepository provideStreamsRepository(RepositoriesModule instance,
            StreamsApi streamsApi) {
        // A null return from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideStreamsRepository(streamsApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
