/*
 * Builds TelegramNotificationsViewModel objects for the Dagger graph from three providers: a
 * Telegram auth-token use case, an analytics sender and a shared-preferences wrapper. create
 * stores the providers. Each get call pulls one value from every provider and hands them to
 * newInstance, which runs the view model constructor. So each get yields a new view model, while
 * whether its dependencies are shared depends on how the passed providers are scoped.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.telegramNotifications.domain.useCase.GetTelegramAuthTokenUseCase;

public final class TelegramNotificationsViewModel_Factory implements Factory<TelegramNotificationsViewModel> {
  private final Provider<GetTelegramAuthTokenUseCase> getTelegramAuthTokenProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<ISharedPrefWrapper> prefWrapperProvider;

  /**
   * Private, so instances come only through create.
   */
  private TelegramNotificationsViewModel_Factory(
      Provider<GetTelegramAuthTokenUseCase> getTelegramAuthTokenProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ISharedPrefWrapper> prefWrapperProvider) {
    this.getTelegramAuthTokenProvider = getTelegramAuthTokenProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.prefWrapperProvider = prefWrapperProvider;
  }

  @Override
  public TelegramNotificationsViewModel get() {
    // The providers are read lazily, here rather than in the constructor, so a dependency is only
    // resolved when a view model is actually requested.
    return newInstance(getTelegramAuthTokenProvider.get(), analyticsSenderProvider.get(), prefWrapperProvider.get());
  }

  public static TelegramNotificationsViewModel_Factory create(
      Provider<GetTelegramAuthTokenUseCase> getTelegramAuthTokenProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ISharedPrefWrapper> prefWrapperProvider) {
    return new TelegramNotificationsViewModel_Factory(getTelegramAuthTokenProvider, analyticsSenderProvider, prefWrapperProvider);
  }

  /**
   * Static so the view model can be built from ready dependency values without any providers.
   */
  public static TelegramNotificationsViewModel newInstance(
      GetTelegramAuthTokenUseCase getTelegramAuthToken, IAnalyticsSender analyticsSender,
      ISharedPrefWrapper prefWrapper) {
    return new TelegramNotificationsViewModel(getTelegramAuthToken, analyticsSender, prefWrapper);
  }
}
