/*
 * Obtains a SharingLinkNavigator from SharingLinkFragmentModule without needing any other
 * dependency. create only stores the module, and get does the work by deferring to the static
 * provideSharingLinkNavigator. A caller that already holds a module can use that static method
 * without making a factory.
 */
package io.evsavan.videos.presentation.features.sharinglink.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator;

public final class SharingLinkFragmentModule_ProvideSharingLinkNavigatorFactory implements Factory<SharingLinkNavigator> {
  private final SharingLinkFragmentModule module;

  public SharingLinkFragmentModule_ProvideSharingLinkNavigatorFactory(
      SharingLinkFragmentModule module) {
    this.module = module;
  }

  @Override
  public SharingLinkNavigator get() {
    return provideSharingLinkNavigator(module);
  }

  public static SharingLinkFragmentModule_ProvideSharingLinkNavigatorFactory create(
      SharingLinkFragmentModule module) {
    return new SharingLinkFragmentModule_ProvideSharingLinkNavigatorFactory(module);
  }

  public static SharingLinkNavigator provideSharingLinkNavigator(SharingLinkFragmentModule instance) {
    // A null from the module is rejected with a NullPointerException that carries this message.
    return Preconditions.checkNotNull(instance.provideSharingLinkNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
