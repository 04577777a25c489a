/*
 * Implements Dagger's Factory for AuthRepositoryImpl. Every get pulls an AuthApi from the stored
 * provider and builds a new repository, so whether one instance is shared depends on how the
 * factory is wrapped.
 */
package io.evsavan.videos.data.api.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
    private final Provider<AuthApi> authApiProvider;

    public AuthRepositoryImpl_Factory(Provider<AuthApi> authApiProvider) {
        this.authApiProvider = authApiProvider;
    }

    @Override
    public AuthRepositoryImpl get() {
        return newInstance(authApiProvider.get());
    }

    public static AuthRepositoryImpl_Factory create(Provider<AuthApi> authApiProvider) {
        return new AuthRepositoryImpl_Factory(authApiProvider);
    }

    /**
     * Builds the repository straight from an AuthApi already in hand, with no provider.
     */
    public static AuthRepositoryImpl newInstance(AuthApi authApi) {
        return new AuthRepositoryImpl(authApi);
    }
}
