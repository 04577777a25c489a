/*
 * Creates SupportTypeViewModel objects for Dagger from an IResourceManager and an
 * ITelegramController. The constructor stores the two providers, and create is a static shortcut
 * for the same thing. Each get() asks both providers for a value and passes them to newInstance,
 * which calls the constructor with the resource manager first.
 */
package io.evsavan.zalravio.support.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.support.view.ITelegramController;

import javax.inject.Provider;

public final class SupportTypeViewModel_Factory implements Factory<SupportTypeViewModel> {
  private final Provider<IResourceManager> resourceManagerProvider;

  private final Provider<ITelegramController> telegramControllerProvider;

  public SupportTypeViewModel_Factory(Provider<IResourceManager> resourceManagerProvider,
      Provider<ITelegramController> telegramControllerProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
    this.telegramControllerProvider = telegramControllerProvider;
  }

  @Override
  public SupportTypeViewModel get() {
    // Both providers are queried on every call, so each get() builds a new view model from
    // whatever the providers return.
    return newInstance(resourceManagerProvider.get(), telegramControllerProvider.get());
  }

  public static SupportTypeViewModel_Factory create(Provider<IResourceManager> resourceManagerProvider,
      Provider<ITelegramController> telegramControllerProvider) {
    return new SupportTypeViewModel_Factory(resourceManagerProvider, telegramControllerProvider);
  }

  /**
   * Builds the view model directly when both dependencies are already available.
   */
  public static SupportTypeViewModel newInstance(IResourceManager resourceManager,
      ITelegramController telegramController) {
    return new SupportTypeViewModel(resourceManager, telegramController);
  }
}
