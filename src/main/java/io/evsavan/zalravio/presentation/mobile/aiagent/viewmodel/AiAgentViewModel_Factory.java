/*
 * Builds AiAgentViewModel instances for Dagger from eight dependency providers. create stores the
 * providers once. Each get() call then pulls one value from every provider, in field order, and
 * passes them to newInstance, which calls the view model constructor directly. newInstance can
 * also be called on its own with ready-made values, bypassing the providers.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.agent.domain.repository.AgentUnreadRepository;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor;
import io.evsavan.zalravio.presentation.mobile.aiagent.data.AgentBuildFreshnessChecker;
import io.evsavan.zalravio.presentation.mobile.aiagent.data.AgentChatUrlProvider;
import io.evsavan.zalravio.start.domain.repository.AuthRepository;

/**
 * Implements Dagger's Factory so the graph can ask for a view model through get() without knowing
 * its constructor.
 */
public final class AiAgentViewModel_Factory implements Factory<AiAgentViewModel> {
  /**
   * Providers are stored rather than resolved values, so no dependency is fetched until a view
   * model is asked for, and each one is asked again on every get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  private final Provider<IDeeplinkInteractor> deeplinkInteractorProvider;

  private final Provider<AgentUnreadRepository> agentUnreadRepositoryProvider;

  private final Provider<AgentChatUrlProvider> chatUrlProvider;

  private final Provider<AgentBuildFreshnessChecker> freshnessCheckerProvider;

  /**
   * Private, so instances come only from create, which takes the providers in the same order as
   * these parameters.
   */
  private AiAgentViewModel_Factory(Provider<Context> contextProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<AgentUnreadRepository> agentUnreadRepositoryProvider,
      Provider<AgentChatUrlProvider> chatUrlProvider,
      Provider<AgentBuildFreshnessChecker> freshnessCheckerProvider) {
    this.contextProvider = contextProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
    this.deeplinkInteractorProvider = deeplinkInteractorProvider;
    this.agentUnreadRepositoryProvider = agentUnreadRepositoryProvider;
    this.chatUrlProvider = chatUrlProvider;
    this.freshnessCheckerProvider = freshnessCheckerProvider;
  }

  @Override
  public AiAgentViewModel get() {
    // The provider calls follow the AiAgentViewModel constructor order, from context first to
    // freshness checker last. Swapping two providers of different types fails to compile, so this
    // order is what maps each value to its parameter.
    return newInstance(contextProvider.get(), sharedPrefsProvider.get(), authRepositoryProvider.get(), buildConfigWrapperProvider.get(), deeplinkInteractorProvider.get(), agentUnreadRepositoryProvider.get(), chatUrlProvider.get(), freshnessCheckerProvider.get());
  }

  public static AiAgentViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<AgentUnreadRepository> agentUnreadRepositoryProvider,
      Provider<AgentChatUrlProvider> chatUrlProvider,
      Provider<AgentBuildFreshnessChecker> freshnessCheckerProvider) {
    return new AiAgentViewModel_Factory(contextProvider, sharedPrefsProvider, authRepositoryProvider, buildConfigWrapperProvider, deeplinkInteractorProvider, agentUnreadRepositoryProvider, chatUrlProvider, freshnessCheckerProvider);
  }

  public static AiAgentViewModel newInstance(Context context, ISharedPrefWrapper sharedPrefs,
      AuthRepository authRepository, BuildConfigWrapper buildConfigWrapper,
      IDeeplinkInteractor deeplinkInteractor, AgentUnreadRepository agentUnreadRepository,
      AgentChatUrlProvider chatUrlProvider, AgentBuildFreshnessChecker freshnessChecker) {
    // Each call makes a new AiAgentViewModel with exactly the given arguments; no null check
    // happens here.
    return new AiAgentViewModel(context, sharedPrefs, authRepository, buildConfigWrapper, deeplinkInteractor, agentUnreadRepository, chatUrlProvider, freshnessChecker);
  }
}
