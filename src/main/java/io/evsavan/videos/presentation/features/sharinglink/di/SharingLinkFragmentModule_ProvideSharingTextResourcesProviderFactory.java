/*
 * Resolves a Context from its provider and passes it to the module method that builds the sharing
 * text resources provider; the static create and provide methods offer the same steps without an
 * instance.
 */
package io.evsavan.videos.presentation.features.sharinglink.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.sharinglink.view.SharingTextResourcesProvider;

import javax.inject.Provider;

/**
 * Wraps SharingLinkFragmentModule.provideSharingTextResourcesProvider(context); get() calls the
 * module every time, so a single instance depends on the DoubleCheck wrapper in the component.
 */
public final class SharingLinkFragmentModule_ProvideSharingTextResourcesProviderFactory implements Factory<SharingTextResourcesProvider> {
  private final SharingLinkFragmentModule module;

  /**
   * Held as a provider, so the Context is fetched only when get() runs.
   */
  private final Provider<Context> contextProvider;

  public SharingLinkFragmentModule_ProvideSharingTextResourcesProviderFactory(
      SharingLinkFragmentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharingTextResourcesProvider get() {
    return provideSharingTextResourcesProvider(module, contextProvider.get());
  }

  /**
   * Gives the same result as the constructor, for callers that build factories through a static
   * method.
   */
  public static SharingLinkFragmentModule_ProvideSharingTextResourcesProviderFactory create(
      SharingLinkFragmentModule module, Provider<Context> contextProvider) {
    return new SharingLinkFragmentModule_ProvideSharingTextResourcesProviderFactory(module, contextProvider);
  }

  /**
   * Lets code that already has a Context call the module without any providers. checkNotNull turns
   * a null from the module into a NullPointerException with the message below.
   */
  public static SharingTextResourcesProvider provideSharingTextResourcesProvider(
      SharingLinkFragmentModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSharingTextResourcesProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
