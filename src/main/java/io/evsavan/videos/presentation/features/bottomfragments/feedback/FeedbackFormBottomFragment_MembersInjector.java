/*
 * Writes the RxSchedulers, SendReportUseCase and FeedbackDataRepository fields of a
 * FeedbackFormBottomFragment. injectMembers takes one value from each held provider and passes it
 * to a static setter; DaggerFeedbackComponent skips this path and calls the static setters itself.
 */
package io.evsavan.videos.presentation.features.bottomfragments.feedback;

import dagger.MembersInjector;

import io.evsavan.videos.domain.repositories.FeedbackDataRepository;
import io.evsavan.videos.domain.usecases.SendReportUseCase;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;

import javax.inject.Provider;

public final class FeedbackFormBottomFragment_MembersInjector implements MembersInjector<FeedbackFormBottomFragment> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<SendReportUseCase> sendReportUseCaseProvider;

  private final Provider<FeedbackDataRepository> feedbackDataRepositoryProvider;

  public FeedbackFormBottomFragment_MembersInjector(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<SendReportUseCase> sendReportUseCaseProvider,
      Provider<FeedbackDataRepository> feedbackDataRepositoryProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.sendReportUseCaseProvider = sendReportUseCaseProvider;
    this.feedbackDataRepositoryProvider = feedbackDataRepositoryProvider;
  }

  public static MembersInjector<FeedbackFormBottomFragment> create(
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<SendReportUseCase> sendReportUseCaseProvider,
      Provider<FeedbackDataRepository> feedbackDataRepositoryProvider) {
    return new FeedbackFormBottomFragment_MembersInjector(rxSchedulersProvider, sendReportUseCaseProvider, feedbackDataRepositoryProvider);
  }

  /**
   * Each call asks every provider anew, so the fragment gets a shared instance only if the
   * provider caches, as the DoubleCheck wrappers in DaggerFeedbackComponent do.
   */
  @Override
  public void injectMembers(FeedbackFormBottomFragment instance) {
    injectRxSchedulers(instance, rxSchedulersProvider.get());
    injectSendReportUseCase(instance, sendReportUseCaseProvider.get());
    injectFeedbackDataRepository(instance, feedbackDataRepositoryProvider.get());
  }

  /**
   * Plain field assignment with no null check; the target fields must be visible within this
   * package for these writes to compile.
   */
  public static void injectRxSchedulers(FeedbackFormBottomFragment instance,
      RxSchedulers rxSchedulers) {
    instance.rxSchedulers = rxSchedulers;
  }

  public static void injectSendReportUseCase(FeedbackFormBottomFragment instance,
      SendReportUseCase sendReportUseCase) {
    instance.sendReportUseCase = sendReportUseCase;
  }

  /**
   * Last setter in the injection order; nothing here depends on the earlier fields being set
   * first.
   */
  public static void injectFeedbackDataRepository(FeedbackFormBottomFragment instance,
      FeedbackDataRepository feedbackDataRepository) {
    instance.feedbackDataRepository = feedbackDataRepository;
  }
}
