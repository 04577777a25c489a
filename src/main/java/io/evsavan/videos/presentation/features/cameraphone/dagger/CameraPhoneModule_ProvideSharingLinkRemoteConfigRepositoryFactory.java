/*
 * Produces the SharingLinkRemoteConfigRepository from the module's no-argument method; the view
 * model factory factory takes this type as one of its dependencies.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.evsavan.videos.domain.repositories.SharingLinkRemoteConfigRepository;

/**
 * Wraps CameraPhoneModule.provideSharingLinkRemoteConfigRepository(); get() calls the module every time, so a single instance depends on
 * the DoubleCheck wrapper in the component.
 */
public final class CameraPhoneModule_ProvideSharingLinkRemoteConfigRepositoryFactory implements Factory<SharingLinkRemoteConfigRepository> {
  /**
   * The module is the only state kept.
   */
  private final CameraPhoneModule module;

  public CameraPhoneModule_ProvideSharingLinkRemoteConfigRepositoryFactory(CameraPhoneModule module) {
    this.module = module;
  }

  @Override
  public SharingLinkRemoteConfigRepository get() {
    return provideSharingLinkRemoteConfigRepository(module);
  }

  /**
   * Only forwards to the constructor.
   */
  public static CameraPhoneModule_ProvideSharingLinkRemoteConfigRepositoryFactory create(CameraPhoneModule module) {
    return new CameraPhoneModule_ProvideSharingLinkRemoteConfigRepositoryFactory(module);
  }

  /**
   * A static form that a component can call with a module directly; a null result becomes a
   * NullPointerException with the message below.
   */
  public static SharingLinkRemoteConfigRepository provideSharingLinkRemoteConfigRepository(CameraPhoneModule instance) {
    return Preconditions.checkNotNull(instance.provideSharingLinkRemoteConfigRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
