/*
 * Supplies DeactivateExternalMessengerChatUseCase objects to Dagger by resolving an
 * ExternalMessengerChatsRepository from its provider and passing it to the use case constructor.
 * create wraps a provider in a factory, get resolves the provider and builds the use case, and
 * newInstance builds it from a repository the caller already holds.
 */
package io.evsavan.zalravio.telegramNotifications.domain.useCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.telegramNotifications.domain.repository.ExternalMessengerChatsRepository;

public final class DeactivateExternalMessengerChatUseCase_Factory implements Factory<DeactivateExternalMessengerChatUseCase> {
  private final Provider<ExternalMessengerChatsRepository> repositoryProvider;

  /**
   * Private, so instances come only through create.
   */
  private DeactivateExternalMessengerChatUseCase_Factory(
      Provider<ExternalMessengerChatsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeactivateExternalMessengerChatUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static DeactivateExternalMessengerChatUseCase_Factory create(
      Provider<ExternalMessengerChatsRepository> repositoryProvider) {
    return new DeactivateExternalMessengerChatUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the use case without going through any
   * provider.
   */
  public static DeactivateExternalMessengerChatUseCase newInstance(
      ExternalMessengerChatsRepository repository) {
    return new DeactivateExternalMessengerChatUseCase(repository);
  }
}
