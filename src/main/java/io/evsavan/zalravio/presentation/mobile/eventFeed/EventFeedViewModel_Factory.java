/*
 * Builds EventFeedViewModel instances that need one argument the injection graph cannot supply,
 * the EventFeedInitParams given by the caller. The factory keeps six providers for the injectable
 * dependencies. get(params) resolves each of them at call time and passes them, together with the
 * params, to newInstance, which calls the view model constructor. The class does not implement
 * Factory, because get takes an argument. EventFeedViewModel_Factory_Impl adapts it to the
 * EventFeedViewModel.Factory interface.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed;

import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.cameraEvents.domain.EventsRefresher;
import io.evsavan.zalravio.cameraEvents.domain.useCase.GetEventsFlowUseCase;
import io.evsavan.zalravio.cameras.domain.useCase.archiveFragments.GetArchivePlaylistUrlUseCase;
import io.evsavan.zalravio.locations.domain.useCase.GetCameraLocationStructureFlowUseCase;
import io.evsavan.zalravio.monitor.presentation.player.stateManager.ArchivePlayerStateManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventFeedViewModel_Factory {
  private final Provider<ISharedPrefWrapper> sharedPreferencesProvider;

  private final Provider<GetEventsFlowUseCase> getEventsFlowUseCaseProvider;

  private final Provider<GetCameraLocationStructureFlowUseCase> getCameraLocationStructureFlowUseCaseProvider;

  private final Provider<EventsRefresher> eventsRefresherProvider;

  private final Provider<ArchivePlayerStateManager> exoPlayerStateManagerProvider;

  private final Provider<GetArchivePlaylistUrlUseCase> getArchivePlaylistUrlUseCaseProvider;

  private EventFeedViewModel_Factory(Provider<ISharedPrefWrapper> sharedPreferencesProvider,
      Provider<GetEventsFlowUseCase> getEventsFlowUseCaseProvider,
      Provider<GetCameraLocationStructureFlowUseCase> getCameraLocationStructureFlowUseCaseProvider,
      Provider<EventsRefresher> eventsRefresherProvider,
      Provider<ArchivePlayerStateManager> exoPlayerStateManagerProvider,
      Provider<GetArchivePlaylistUrlUseCase> getArchivePlaylistUrlUseCaseProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.getEventsFlowUseCaseProvider = getEventsFlowUseCaseProvider;
    this.getCameraLocationStructureFlowUseCaseProvider = getCameraLocationStructureFlowUseCaseProvider;
    this.eventsRefresherProvider = eventsRefresherProvider;
    this.exoPlayerStateManagerProvider = exoPlayerStateManagerProvider;
    this.getArchivePlaylistUrlUseCaseProvider = getArchivePlaylistUrlUseCaseProvider;
  }

  // The caller-supplied params go last, after the six resolved dependencies, matching the
  // parameter order of newInstance. The providers are resolved again on every call, so each view
  // model built from this factory gets whatever its providers return at that moment.
  public EventFeedViewModel get(EventFeedInitParams eventFeedInitParams) {
    return newInstance(sharedPreferencesProvider.get(), getEventsFlowUseCaseProvider.get(), getCameraLocationStructureFlowUseCaseProvider.get(), eventsRefresherProvider.get(), exoPlayerStateManagerProvider.get(), getArchivePlaylistUrlUseCaseProvider.get(), eventFeedInitParams);
  }

  // This only stores the providers. Nothing is resolved until get is called.
  public static EventFeedViewModel_Factory create(
      Provider<ISharedPrefWrapper> sharedPreferencesProvider,
      Provider<GetEventsFlowUseCase> getEventsFlowUseCaseProvider,
      Provider<GetCameraLocationStructureFlowUseCase> getCameraLocationStructureFlowUseCaseProvider,
      Provider<EventsRefresher> eventsRefresherProvider,
      Provider<ArchivePlayerStateManager> exoPlayerStateManagerProvider,
      Provider<GetArchivePlaylistUrlUseCase> getArchivePlaylistUrlUseCaseProvider) {
    return new EventFeedViewModel_Factory(sharedPreferencesProvider, getEventsFlowUseCaseProvider, getCameraLocationStructureFlowUseCaseProvider, eventsRefresherProvider, exoPlayerStateManagerProvider, getArchivePlaylistUrlUseCaseProvider);
  }

  // Arguments are passed to the constructor by position. Every parameter here has a distinct type,
  // so a mismatch with the constructor's order fails to compile instead of passing the wrong
  // object. Reordering the constructor means updating both this call and the one in get.
  public static EventFeedViewModel newInstance(ISharedPrefWrapper sharedPreferences,
      GetEventsFlowUseCase getEventsFlowUseCase,
      GetCameraLocationStructureFlowUseCase getCameraLocationStructureFlowUseCase,
      EventsRefresher eventsRefresher, ArchivePlayerStateManager exoPlayerStateManager,
      GetArchivePlaylistUrlUseCase getArchivePlaylistUrlUseCase,
      EventFeedInitParams eventFeedInitParams) {
    return new EventFeedViewModel(sharedPreferences, getEventsFlowUseCase, getCameraLocationStructureFlowUseCase, eventsRefresher, exoPlayerStateManager, getArchivePlaylistUrlUseCase, eventFeedInitParams);
  }
}
