/*
 * Registers the worker's assisted factory in a Dagger map keyed by the worker's fully qualified
 * class name, so a lookup by that name finds the factory that builds this worker.
 */
package io.evsavan.zalravio.application.utils.remoteconfig;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface FetchRemoteConfigCleaningWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("io.evsavan.zalravio.application.utils.remoteconfig.FetchRemoteConfigCleaningWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      FetchRemoteConfigCleaningWorker_AssistedFactory factory);
}
