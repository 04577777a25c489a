/*
 * Builds FetchRemoteConfigCleaningWorker objects by combining values known only when the worker is
 * created, the application context and WorkerParameters, with an ActivateRemoteConfigUseCase taken
 * from the injected provider. It does not implement Factory, because get needs those runtime
 * arguments, and the assisted-factory implementation calls it instead.
 */
package io.evsavan.zalravio.application.utils.remoteconfig;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

import io.evsavan.zalravio.start.domain.usecase.ActivateRemoteConfigUseCase;

public final class FetchRemoteConfigCleaningWorker_Factory {
  private final Provider<ActivateRemoteConfigUseCase> activateRemoteConfigUseCaseProvider;

  private FetchRemoteConfigCleaningWorker_Factory(
      Provider<ActivateRemoteConfigUseCase> activateRemoteConfigUseCaseProvider) {
    this.activateRemoteConfigUseCaseProvider = activateRemoteConfigUseCaseProvider;
  }

  public FetchRemoteConfigCleaningWorker get(Context appContext, WorkerParameters params) {
    // The use case is fetched on each call, so every worker gets whatever the provider returns at
    // that moment.
    return newInstance(appContext, params, activateRemoteConfigUseCaseProvider.get());
  }

  public static FetchRemoteConfigCleaningWorker_Factory create(
      Provider<ActivateRemoteConfigUseCase> activateRemoteConfigUseCaseProvider) {
    return new FetchRemoteConfigCleaningWorker_Factory(activateRemoteConfigUseCaseProvider);
  }

  public static FetchRemoteConfigCleaningWorker newInstance(Context appContext,
      WorkerParameters params, ActivateRemoteConfigUseCase activateRemoteConfigUseCase) {
    return new FetchRemoteConfigCleaningWorker(appContext, params, activateRemoteConfigUseCase);
  }
}
