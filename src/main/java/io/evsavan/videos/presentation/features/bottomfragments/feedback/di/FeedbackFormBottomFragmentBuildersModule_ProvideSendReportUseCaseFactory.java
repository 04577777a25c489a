/*
 * Turns the module's provideSendReportUseCase method into a Factory that needs an AccountHolder
 * and a FeedbackApi, each drawn from its own provider at call time.
 */
package io.evsavan.videos.presentation.features.bottomfragments.feedback.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.data.api.feedback.FeedbackApi;
import io.evsavan.videos.domain.usecases.SendReportUseCase;

import javax.inject.Provider;

public final class FeedbackFormBottomFragmentBuildersModule_ProvideSendReportUseCaseFactory implements Factory<SendReportUseCase> {
  private final FeedbackFormBottomFragmentBuildersModule module;

  private final Provider<AccountHolder> accountHolderProvider;

  private final Provider<FeedbackApi> feedbackApiProvider;

  public FeedbackFormBottomFragmentBuildersModule_ProvideSendReportUseCaseFactory(
      FeedbackFormBottomFragmentBuildersModule module,
      Provider<AccountHolder> accountHolderProvider, Provider<FeedbackApi> feedbackApiProvider) {
    this.module = module;
    this.accountHolderProvider = accountHolderProvider;
    this.feedbackApiProvider = feedbackApiProvider;
  }

  /**
   * AccountHolder is requested before FeedbackApi, as Java evaluates arguments left to right; a
   * failure in the first stops the second from being asked. Every call reaches the module anew
   * unless wrapped, as DaggerFeedbackComponent does with DoubleCheck.
   */
  @Override
  public SendReportUseCase get() {
    return provideSendReportUseCase(module, accountHolderProvider.get(), feedbackApiProvider.get());
  }

  public static FeedbackFormBottomFragmentBuildersModule_ProvideSendReportUseCaseFactory create(
      FeedbackFormBottomFragmentBuildersModule module,
      Provider<AccountHolder> accountHolderProvider, Provider<FeedbackApi> feedbackApiProvider) {
    return new FeedbackFormBottomFragmentBuildersModule_ProvideSendReportUseCaseFactory(module, accountHolderProvider, feedbackApiProvider);
  }

  /**
   * Lets callers holding both values skip the providers; the module must not return null, or a
   * NullPointerException carrying this message is thrown.
   */
  public static SendReportUseCase provideSendReportUseCase(
      FeedbackFormBottomFragmentBuildersModule instance, AccountHolder accountHolder,
      FeedbackApi feedbackApi) {
    return Preconditions.checkNotNull(instance.provideSendReportUseCase(accountHolder, feedbackApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
