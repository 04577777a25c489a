/*
 * Supplies CameraphoneCamerasRepository instances built from a CameraphoneCamerasApi. get()
 * resolves the API from its provider and passes it, with the stored module, to the static helper,
 * which calls RepositoriesModule and guards against null.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasApi;
import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideCameraphoneCamerasRepositoryFactory implements Factory<CameraphoneCamerasRepository> {
  private final RepositoriesModule module;

  private final Provider<CameraphoneCamerasApi> cameraphoneCamerasApiProvider;

  public RepositoriesModule_ProvideCameraphoneCamerasRepositoryFactory(RepositoriesModule module,
      Provider<CameraphoneCamerasApi> cameraphoneCamerasApiProvider) {
    this.module = module;
    this.cameraphoneCamerasApiProvider = cameraphoneCamerasApiProvider;
  }

  @Override
  public CameraphoneCamerasRepository get() {
    // The API is requested anew on every get(), so each repository built here is paired with
    // whatever that provider currently returns.
    return provideCameraphoneCamerasRepository(module, cameraphoneCamerasApiProvider.get());
  }

  public static RepositoriesModule_ProvideCameraphoneCamerasRepositoryFactory create(
      RepositoriesModule module,
      Provider<CameraphoneCamerasApi> cameraphoneCamerasApiProvider) {
    return new RepositoriesModule_ProvideCameraphoneCamerasRepositoryFactory(module, cameraphoneCamerasApiProvider);
  }

  public static CameraphoneCamerasRepository provideCameraphoneCamerasRepository(
      RepositoriesModule instance, CameraphoneCamerasApi cameraphoneCamerasApi) {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message instead of passing the null on.
    return Preconditions.checkNotNull(instance.provideCameraphoneCamerasRepository(cameraphoneCamerasApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
