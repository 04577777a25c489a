/*
 * Supplies the CameraSharedLinkApi client. get() pulls a Retrofit from its provider and hands it,
 * with the module, to the static helper, which calls ApiModule.providesCameraSharedLinkApi and
 * throws if that returns null.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.sharinglink.CameraSharedLinkApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesCameraSharedLinkApiFactory implements Factory<CameraSharedLinkApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesCameraSharedLinkApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CameraSharedLinkApi get() {
    // The Retrofit provider is asked on every call rather than once at construction, so the
    // factory can be wired up before any Retrofit exists.
    return providesCameraSharedLinkApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesCameraSharedLinkApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesCameraSharedLinkApiFactory(module, retrofitProvider);
  }

  public static CameraSharedLinkApi providesCameraSharedLinkApi(ApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesCameraSharedLinkApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
