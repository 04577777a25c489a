package io.evsavan.zalravio.application.utils.glide;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Module that registers the worker's assisted factory as an IntoMap value keyed by the worker class name
 */
@dagger.Module
public interface ImageCacheCleaningWorker_HiltModule {
  /**
   * The key must equal the worker's fully qualified class name, because the factory is looked up
   * by that string; renaming or moving the class without updating it leaves the worker with no
   * registered factory.
   */
  @Binds
  @IntoMap
  @StringKey("io.evsavan.zalravio.application.utils.glide.ImageCacheCleaningWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ImageCacheCleaningWorker_AssistedFactory assistedFactory);
}
