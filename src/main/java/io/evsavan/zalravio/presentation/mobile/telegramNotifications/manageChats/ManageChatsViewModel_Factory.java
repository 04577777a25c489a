/*
 * Builds ManageChatsViewModel objects for the Dagger graph from four providers: use cases that
 * get, update and deactivate external messenger chats, plus a resource manager. create captures
 * the providers once. Each get resolves one value from every provider in a fixed order and passes
 * them to newInstance, which calls the view model constructor. Every get therefore returns a new
 * view model. Any sharing of the use cases or resource manager between view models comes only from
 * the scoping of the providers handed to create.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.telegramNotifications.domain.useCase.DeactivateExternalMessengerChatUseCase;
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase;
import io.zalravio.kmpdomain.usecases.telegram.UpdateExternalMessengerChatsUseCase;

public final class ManageChatsViewModel_Factory implements Factory<ManageChatsViewModel> {
  /**
   * Each provider field is read only inside get, never in the constructor, so building this
   * factory resolves no dependencies.
   */
  private final Provider<GetExternalMessengerChatsUseCase> getExternalMessengerChatsUseCaseProvider;

  private final Provider<UpdateExternalMessengerChatsUseCase> updateExternalMessengerChatsUseCaseProvider;

  private final Provider<DeactivateExternalMessengerChatUseCase> deactivateExternalMessengerChatUseCaseProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  /**
   * Private; create is the sole way to obtain a factory, and it simply forwards its four providers
   * here unchanged.
   */
  private ManageChatsViewModel_Factory(
      Provider<GetExternalMessengerChatsUseCase> getExternalMessengerChatsUseCaseProvider,
      Provider<UpdateExternalMessengerChatsUseCase> updateExternalMessengerChatsUseCaseProvider,
      Provider<DeactivateExternalMessengerChatUseCase> deactivateExternalMessengerChatUseCaseProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.getExternalMessengerChatsUseCaseProvider = getExternalMessengerChatsUseCaseProvider;
    this.updateExternalMessengerChatsUseCaseProvider = updateExternalMessengerChatsUseCaseProvider;
    this.deactivateExternalMessengerChatUseCaseProvider = deactivateExternalMessengerChatUseCaseProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public ManageChatsViewModel get() {
    // The four values are passed in the same order as newInstance's parameters: get, update,
    // deactivate, then resource manager. Reordering the providers would break compilation, because
    // their types differ.
    return newInstance(getExternalMessengerChatsUseCaseProvider.get(), updateExternalMessengerChatsUseCaseProvider.get(), deactivateExternalMessengerChatUseCaseProvider.get(), resourceManagerProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the key-set factory, which keeps a single holder
   * instance.
   */
  public static ManageChatsViewModel_Factory create(
      Provider<GetExternalMessengerChatsUseCase> getExternalMessengerChatsUseCaseProvider,
      Provider<UpdateExternalMessengerChatsUseCase> updateExternalMessengerChatsUseCaseProvider,
      Provider<DeactivateExternalMessengerChatUseCase> deactivateExternalMessengerChatUseCaseProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new ManageChatsViewModel_Factory(getExternalMessengerChatsUseCaseProvider, updateExternalMessengerChatsUseCaseProvider, deactivateExternalMessengerChatUseCaseProvider, resourceManagerProvider);
  }

  /**
   * Static so callers holding ready dependency instances, rather than providers, can build the
   * view model directly.
   */
  public static ManageChatsViewModel newInstance(
      GetExternalMessengerChatsUseCase getExternalMessengerChatsUseCase,
      UpdateExternalMessengerChatsUseCase updateExternalMessengerChatsUseCase,
      DeactivateExternalMessengerChatUseCase deactivateExternalMessengerChatUseCase,
      ResourceManager resourceManager) {
    return new ManageChatsViewModel(getExternalMessengerChatsUseCase, updateExternalMessengerChatsUseCase, deactivateExternalMessengerChatUseCase, resourceManager);
  }
}
