/*
 * Fills nine dependencies of CameraStreamingService, ranging from network and settings helpers to
 * recording-event and premium use cases. An instance keeps one provider per field, and
 * injectMembers resolves each provider and hands the value to a matching static setter. A
 * component can instead call those setters directly with values it already has, as the settings
 * component does for its dialog. Every setter writes straight into a service field, so those
 * fields must be non-private and visible from this package. Whatever they held before injection is
 * overwritten.
 */
package io.evsavan.videos.presentation.features.cameraphone.service;

import dagger.MembersInjector;

import io.evsavan.videos.data.api.settings.RemoteSettingsRepository;
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase;
import io.evsavan.videos.domain.usecases.UpdateProfileCacheEveryFifteenSeconds;
import io.evsavan.videos.domain.usecases.analythics.ShouldSendDateOfStartingOfLastRecordingEventUseCase;
import io.evsavan.videos.domain.usecases.analythics.UpdateDateOfStartingOfLastRecordingEventUseCase;
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers;
import io.evsavan.videos.presentation.features.cameraphone.components.transport.NetworkRestrictionChecker;
import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsState;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CameraStreamingService_MembersInjector implements MembersInjector<CameraStreamingService> {
  private final Provider<NetworkRestrictionChecker> networkRestrictionCheckerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<ShouldSendDateOfStartingOfLastRecordingEventUseCase> shouldSendDateOfStartingOfLastRecordingEventUseCaseProvider;

  private final Provider<UpdateDateOfStartingOfLastRecordingEventUseCase> updateDateOfStartingOfLastRecordingEventUseCaseProvider;

  private final Provider<UpdateProfileCacheEveryFifteenSeconds> updateProfileCacheEveryFifteenSecondsProvider;

  private final Provider<CheckPremiumFromCacheUseCase> checkPremiumFromCacheUseCaseProvider;

  private final Provider<CameraphoneLocalSettingsState> cameraphoneLocalSettingsStateProvider;

  /**
   * Stores the providers unresolved. Nothing is fetched until injectMembers runs, so building this
   * injector does not build any dependency.
   */
  public CameraStreamingService_MembersInjector(
      Provider<NetworkRestrictionChecker> networkRestrictionCheckerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<Retrofit.Builder> builderProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ShouldSendDateOfStartingOfLastRecordingEventUseCase> shouldSendDateOfStartingOfLastRecordingEventUseCaseProvider,
      Provider<UpdateDateOfStartingOfLastRecordingEventUseCase> updateDateOfStartingOfLastRecordingEventUseCaseProvider,
      Provider<UpdateProfileCacheEveryFifteenSeconds> updateProfileCacheEveryFifteenSecondsProvider,
      Provider<CheckPremiumFromCacheUseCase> checkPremiumFromCacheUseCaseProvider,
      Provider<CameraphoneLocalSettingsState> cameraphoneLocalSettingsStateProvider) {
    this.networkRestrictionCheckerProvider = networkRestrictionCheckerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.builderProvider = builderProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.shouldSendDateOfStartingOfLastRecordingEventUseCaseProvider = shouldSendDateOfStartingOfLastRecordingEventUseCaseProvider;
    this.updateDateOfStartingOfLastRecordingEventUseCaseProvider = updateDateOfStartingOfLastRecordingEventUseCaseProvider;
    this.updateProfileCacheEveryFifteenSecondsProvider = updateProfileCacheEveryFifteenSecondsProvider;
    this.checkPremiumFromCacheUseCaseProvider = checkPremiumFromCacheUseCaseProvider;
    this.cameraphoneLocalSettingsStateProvider = cameraphoneLocalSettingsStateProvider;
  }

  /**
   * Takes the same nine providers in the same order as the constructor. Each has a distinct type,
   * so passing them in the wrong order fails to compile.
   */
  public static MembersInjector<CameraStreamingService> create(
      Provider<NetworkRestrictionChecker> networkRestrictionCheckerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<Retrofit.Builder> builderProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ShouldSendDateOfStartingOfLastRecordingEventUseCase> shouldSendDateOfStartingOfLastRecordingEventUseCaseProvider,
      Provider<UpdateDateOfStartingOfLastRecordingEventUseCase> updateDateOfStartingOfLastRecordingEventUseCaseProvider,
      Provider<UpdateProfileCacheEveryFifteenSeconds> updateProfileCacheEveryFifteenSecondsProvider,
      Provider<CheckPremiumFromCacheUseCase> checkPremiumFromCacheUseCaseProvider,
      Provider<CameraphoneLocalSettingsState> cameraphoneLocalSettingsStateProvider) {
    return new CameraStreamingService_MembersInjector(networkRestrictionCheckerProvider, remoteSettingsRepositoryProvider, builderProvider, dispatchersProvider, shouldSendDateOfStartingOfLastRecordingEventUseCaseProvider, updateDateOfStartingOfLastRecordingEventUseCaseProvider, updateProfileCacheEveryFifteenSecondsProvider, checkPremiumFromCacheUseCaseProvider, cameraphoneLocalSettingsStateProvider);
  }

  /**
   * Resolves each provider exactly once per call and assigns the result, in the order written. If
   * any provider throws, injection stops partway: the earlier fields are set and the later ones
   * keep their previous values.
   */
  @Override
  public void injectMembers(CameraStreamingService instance) {
    // The checker is assigned first, but no setter here reads another field, so the order matters
    // only when a provider throws.
    injectNetworkRestrictionChecker(instance, networkRestrictionCheckerProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    // Receives the Retrofit.Builder binding, the same type CameramodeServerPolling_Factory takes.
    // Whether both get one shared builder depends on how the component binds it.
    injectBuilder(instance, builderProvider.get());
    injectDispatchers(instance, dispatchersProvider.get());
    injectShouldSendDateOfStartingOfLastRecordingEventUseCase(instance, shouldSendDateOfStartingOfLastRecordingEventUseCaseProvider.get());
    injectUpdateDateOfStartingOfLastRecordingEventUseCase(instance, updateDateOfStartingOfLastRecordingEventUseCaseProvider.get());
    injectUpdateProfileCacheEveryFifteenSeconds(instance, updateProfileCacheEveryFifteenSecondsProvider.get());
    injectCheckPremiumFromCacheUseCase(instance, checkPremiumFromCacheUseCaseProvider.get());
    // No null checks are made anywhere in this method, so a provider that returns null leaves the
    // corresponding field null.
    injectCameraphoneLocalSettingsState(instance, cameraphoneLocalSettingsStateProvider.get());
  }

  /**
   * Each setter below is a single field write with no validation. Calling one again replaces the
   * earlier value, which lets tests or a component set a field on its own.
   */
  public static void injectNetworkRestrictionChecker(CameraStreamingService instance,
      NetworkRestrictionChecker networkRestrictionChecker) {
    instance.networkRestrictionChecker = networkRestrictionChecker;
  }

  public static void injectRemoteSettingsRepository(CameraStreamingService instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }

  public static void injectBuilder(CameraStreamingService instance, Retrofit.Builder builder) {
    instance.builder = builder;
  }

  public static void injectDispatchers(CameraStreamingService instance,
      CoroutineDispatchers dispatchers) {
    instance.dispatchers = dispatchers;
  }

  /**
   * Paired with the next setter. The two recording-event use cases are separate fields and can
   * come from separate providers.
   */
  public static void injectShouldSendDateOfStartingOfLastRecordingEventUseCase(
      CameraStreamingService instance,
      ShouldSendDateOfStartingOfLastRecordingEventUseCase shouldSendDateOfStartingOfLastRecordingEventUseCase) {
    instance.shouldSendDateOfStartingOfLastRecordingEventUseCase = shouldSendDateOfStartingOfLastRecordingEventUseCase;
  }

  public static void injectUpdateDateOfStartingOfLastRecordingEventUseCase(
      CameraStreamingService instance,
      UpdateDateOfStartingOfLastRecordingEventUseCase updateDateOfStartingOfLastRecordingEventUseCase) {
    instance.updateDateOfStartingOfLastRecordingEventUseCase = updateDateOfStartingOfLastRecordingEventUseCase;
  }

  /**
   * Injects the profile-cache updater as an object. Any timing or repetition lives in that type,
   * not here.
   */
  public static void injectUpdateProfileCacheEveryFifteenSeconds(CameraStreamingService instance,
      UpdateProfileCacheEveryFifteenSeconds updateProfileCacheEveryFifteenSeconds) {
    instance.updateProfileCacheEveryFifteenSeconds = updateProfileCacheEveryFifteenSeconds;
  }

  /**
   * The same use-case type that the settings dialog's view-model factory receives from the
   * AppComponent.
   */
  public static void injectCheckPremiumFromCacheUseCase(CameraStreamingService instance,
      CheckPremiumFromCacheUseCase checkPremiumFromCacheUseCase) {
    instance.checkPremiumFromCacheUseCase = checkPremiumFromCacheUseCase;
  }

  /**
   * The same state type that the settings dialog receives. If both come from one scoped binding,
   * the service and the dialog share a single settings state object.
   */
  public static void injectCameraphoneLocalSettingsState(CameraStreamingService instance,
      CameraphoneLocalSettingsState cameraphoneLocalSettingsState) {
    instance.cameraphoneLocalSettingsState = cameraphoneLocalSettingsState;
  }
}
