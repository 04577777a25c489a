/*
 * Assembles the dependencies of FeedbackFormBottomFragment from an AppComponent and a
 * FeedbackFormBottomFragmentBuildersModule. Builder collects both, the private constructor runs
 * initialize once to wire the providers, and inject then sets the fragment's three fields.
 * AccountHolder, FeedbackApi and Preferences come from the AppComponent on every request, while
 * SendReportUseCase and FeedbackDataRepository are built by the module and cached, so every
 * fragment injected by one component instance shares them.
 */
package io.evsavan.videos.presentation.features.bottomfragments.feedback.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.account.AccountHolder;
import io.evsavan.videos.data.api.feedback.FeedbackApi;
import io.evsavan.videos.domain.repositories.FeedbackDataRepository;
import io.evsavan.videos.domain.usecases.SendReportUseCase;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.features.bottomfragments.feedback.FeedbackFormBottomFragment;
import io.evsavan.videos.presentation.features.bottomfragments.feedback.FeedbackFormBottomFragment_MembersInjector;

import javax.inject.Provider;

public final class DaggerFeedbackComponent implements FeedbackComponent {
  private Provider<AccountHolder> provideAccountHolderProvider;

  private Provider<FeedbackApi> provideFeedbackApiProvider;

  private Provider<SendReportUseCase> provideSendReportUseCaseProvider;

  private Provider<FeedbackDataRepository> provideFeedbackDataRepositoryProvider;

  private Provider<Preferences> providePreferencesProvider;

  private final AppComponent appComponent;

  private DaggerFeedbackComponent(
      FeedbackFormBottomFragmentBuildersModule feedbackFormBottomFragmentBuildersModuleParam,
      AppComponent appComponentParam) {
    // Kept because injection reads RxSchedulers straight from the AppComponent rather than through
    // a stored provider.
    this.appComponent = appComponentParam;
    initialize(feedbackFormBottomFragmentBuildersModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each adapter provider must be assigned before the factory that captures it,
   * since create stores the reference as it is at that moment; moving a factory above its inputs
   * would capture null and fail on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final FeedbackFormBottomFragmentBuildersModule feedbackFormBottomFragmentBuildersModuleParam,
      final AppComponent appComponentParam) {
    this.provideAccountHolderProvider = new AccountHolderProvider(appComponentParam);
    this.provideFeedbackApiProvider = new FeedbackApiProvider(appComponentParam);
    // DoubleCheck keeps the first result, so the module's provideSendReportUseCase runs at most
    // once per component, on first injection rather than here.
    this.provideSendReportUseCaseProvider = DoubleCheck.provider(FeedbackFormBottomFragmentBuildersModule_ProvideSendReportUseCaseFactory.create(feedbackFormBottomFragmentBuildersModuleParam, provideAccountHolderProvider, provideFeedbackApiProvider));
    this.providePreferencesProvider = new PreferencesProvider(appComponentParam);
    // Same caching as the use case; the Preferences provider it wraps is assigned just before.
    this.provideFeedbackDataRepositoryProvider = DoubleCheck.provider(FeedbackFormBottomFragmentBuildersModule_ProvideFeedbackDataRepositoryFactory.create(feedbackFormBottomFragmentBuildersModuleParam, providePreferencesProvider));
  }

  @Override
  public void inject(FeedbackFormBottomFragment feedbackFormBottomFragment) {
    injectFeedbackFormBottomFragment(feedbackFormBottomFragment);
  }

  private FeedbackFormBottomFragment injectFeedbackFormBottomFragment(
      FeedbackFormBottomFragment instance) {
    // A null from providesRxSchedulers throws a NullPointerException with this message instead of
    // leaving the field empty.
    FeedbackFormBottomFragment_MembersInjector.injectRxSchedulers(instance, Preconditions.checkNotNull(appComponent.providesRxSchedulers(), "Cannot return null from a non-@Nullable component method"));
    FeedbackFormBottomFragment_MembersInjector.injectSendReportUseCase(instance, provideSendReportUseCaseProvider.get());
    FeedbackFormBottomFragment_MembersInjector.injectFeedbackDataRepository(instance, provideFeedbackDataRepositoryProvider.get());
    // The returned instance is ignored by inject.
    return instance;
  }

  public static final class Builder {
    private FeedbackFormBottomFragmentBuildersModule feedbackFormBottomFragmentBuildersModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Optional; a null argument throws at once instead of at build time.
     */
    public Builder feedbackFormBottomFragmentBuildersModule(
        FeedbackFormBottomFragmentBuildersModule feedbackFormBottomFragmentBuildersModule) {
      this.feedbackFormBottomFragmentBuildersModule = Preconditions.checkNotNull(feedbackFormBottomFragmentBuildersModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * If no module was given, a new one is made with its no-argument constructor; a missing
     * AppComponent makes checkBuilderRequirement throw an IllegalStateException.
     */
    public FeedbackComponent build() {
      if (feedbackFormBottomFragmentBuildersModule == null) {
        this.feedbackFormBottomFragmentBuildersModule = new FeedbackFormBottomFragmentBuildersModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFeedbackComponent(feedbackFormBottomFragmentBuildersModule, appComponent);
    }
  }

  /**
   * Adapts one AppComponent method to Provider; nothing is cached here, so each get() calls the
   * component again and rejects a null result.
   */
  private static class AccountHolderProvider implements Provider<AccountHolder> {
    private final AppComponent appComponent;

    AccountHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AccountHolder get() {
      return Preconditions.checkNotNull(appComponent.provideAccountHolder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class FeedbackApiProvider implements Provider<FeedbackApi> {
    private final AppComponent appComponent;

    FeedbackApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FeedbackApi get() {
      return Preconditions.checkNotNull(appComponent.provideFeedbackApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesProvider implements Provider<Preferences> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      return Preconditions.checkNotNull(appComponent.providePreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
