/*
 * Declares the Dagger assisted-factory type that the Hilt WorkManager integration uses to create
 * FetchRemoteConfigCleaningWorker from a context and worker parameters.
 */
package io.evsavan.zalravio.application.utils.remoteconfig;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface FetchRemoteConfigCleaningWorker_AssistedFactory extends WorkerAssistedFactory<FetchRemoteConfigCleaningWorker> {
}
