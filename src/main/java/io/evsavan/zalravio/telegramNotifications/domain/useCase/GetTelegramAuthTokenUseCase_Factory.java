/*
 * Creates GetTelegramAuthTokenUseCase instances for Dagger, giving each one a CommonInfoRepository
 * taken from the injected provider. get delegates to newInstance, so both paths run the same
 * constructor.
 */
package io.evsavan.zalravio.telegramNotifications.domain.useCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.cameras.domain.repository.CommonInfoRepository;

public final class GetTelegramAuthTokenUseCase_Factory implements Factory<GetTelegramAuthTokenUseCase> {
  private final Provider<CommonInfoRepository> infoRepositoryProvider;

  private GetTelegramAuthTokenUseCase_Factory(
      Provider<CommonInfoRepository> infoRepositoryProvider) {
    this.infoRepositoryProvider = infoRepositoryProvider;
  }

  @Override
  public GetTelegramAuthTokenUseCase get() {
    // The repository is resolved at each get call, not when create builds the factory.
    return newInstance(infoRepositoryProvider.get());
  }

  public static GetTelegramAuthTokenUseCase_Factory create(
      Provider<CommonInfoRepository> infoRepositoryProvider) {
    return new GetTelegramAuthTokenUseCase_Factory(infoRepositoryProvider);
  }

  public static GetTelegramAuthTokenUseCase newInstance(CommonInfoRepository infoRepository) {
    return new GetTelegramAuthTokenUseCase(infoRepository);
  }
}
