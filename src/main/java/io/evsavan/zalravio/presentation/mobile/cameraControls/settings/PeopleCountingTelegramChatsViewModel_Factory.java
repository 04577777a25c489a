/*
 * Builds PeopleCountingTelegramChatsViewModel instances that mix injected dependencies with a
 * camera id known only at call time. Because the constructor is private, the static create is what
 * wraps the three Dagger providers in a factory. get then resolves every provider and hands the
 * results, plus the camera id, to newInstance, which calls the view-model constructor. Nothing is
 * cached, so each get returns a new view model.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings;

import dagger.internal.Provider;

import io.evsavan.zalravio.cameraControls.domain.repository.PeopleCountingDataSource;
import io.evsavan.zalravio.cameraControls.domain.repository.PeopleCountingRepository;
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase;

public final class PeopleCountingTelegramChatsViewModel_Factory {
  private final Provider<GetExternalMessengerChatsUseCase> getExternalMessengerChatsUseCaseProvider;

  private final Provider<PeopleCountingDataSource> peopleCountingDataSourceProvider;

  private final Provider<PeopleCountingRepository> peopleCountingRepositoryProvider;

  private PeopleCountingTelegramChatsViewModel_Factory(
      Provider<GetExternalMessengerChatsUseCase> getExternalMessengerChatsUseCaseProvider,
      Provider<PeopleCountingDataSource> peopleCountingDataSourceProvider,
      Provider<PeopleCountingRepository> peopleCountingRepositoryProvider) {
    this.getExternalMessengerChatsUseCaseProvider = getExternalMessengerChatsUseCaseProvider;
    this.peopleCountingDataSourceProvider = peopleCountingDataSourceProvider;
    this.peopleCountingRepositoryProvider = peopleCountingRepositoryProvider;
  }

  /**
   * Each call asks every provider again. Whether the use case, data source and repository are
   * shared between view models depends on how those providers are bound, not on this class. The
   * camera id is passed through unchecked.
   */
  public PeopleCountingTelegramChatsViewModel get(String cameraId) {
    return newInstance(getExternalMessengerChatsUseCaseProvider.get(), peopleCountingDataSourceProvider.get(), peopleCountingRepositoryProvider.get(), cameraId);
  }

  public static PeopleCountingTelegramChatsViewModel_Factory create(
      Provider<GetExternalMessengerChatsUseCase> getExternalMessengerChatsUseCaseProvider,
      Provider<PeopleCountingDataSource> peopleCountingDataSourceProvider,
      Provider<PeopleCountingRepository> peopleCountingRepositoryProvider) {
    return new PeopleCountingTelegramChatsViewModel_Factory(getExternalMessengerChatsUseCaseProvider, peopleCountingDataSourceProvider, peopleCountingRepositoryProvider);
  }

  /**
   * Lets callers that already hold the three dependencies skip the providers; the arguments reach
   * the constructor in the same order.
   */
  public static PeopleCountingTelegramChatsViewModel newInstance(
      GetExternalMessengerChatsUseCase getExternalMessengerChatsUseCase,
      PeopleCountingDataSource peopleCountingDataSource,
      PeopleCountingRepository peopleCountingRepository, String cameraId) {
    return new PeopleCountingTelegramChatsViewModel(getExternalMessengerChatsUseCase, peopleCountingDataSource, peopleCountingRepository, cameraId);
  }
}
