/*
 * Implements the assisted factory by delegating to FetchRemoteConfigCleaningWorker_Factory. The
 * caller supplies the context and worker parameters, and the delegate adds the injected
 * ActivateRemoteConfigUseCase before building the worker. Both static methods wrap a single new
 * instance in an InstanceFactory, so each provider they return hands out that same factory object
 * on every lookup.
 */
package io.evsavan.zalravio.application.utils.remoteconfig;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FetchRemoteConfigCleaningWorker_AssistedFactory_Impl implements FetchRemoteConfigCleaningWorker_AssistedFactory {
  private final FetchRemoteConfigCleaningWorker_Factory delegateFactory;

  FetchRemoteConfigCleaningWorker_AssistedFactory_Impl(
      FetchRemoteConfigCleaningWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FetchRemoteConfigCleaningWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<FetchRemoteConfigCleaningWorker_AssistedFactory> create(
      FetchRemoteConfigCleaningWorker_Factory delegateFactory) {
    return InstanceFactory.create(new FetchRemoteConfigCleaningWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but the result is typed as Dagger's own Provider rather than
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<FetchRemoteConfigCleaningWorker_AssistedFactory> createFactoryProvider(
      FetchRemoteConfigCleaningWorker_Factory delegateFactory) {
    return InstanceFactory.create(new FetchRemoteConfigCleaningWorker_AssistedFactory_Impl(delegateFactory));
  }
}
