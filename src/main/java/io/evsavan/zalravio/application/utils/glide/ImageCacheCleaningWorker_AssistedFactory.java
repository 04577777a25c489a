/*
 * Declares the assisted factory that WorkManager integration uses to create
 * ImageCacheCleaningWorker instances.
 */
package io.evsavan.zalravio.application.utils.glide;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ImageCacheCleaningWorker_AssistedFactory extends WorkerAssistedFactory<ImageCacheCleaningWorker> {
}
