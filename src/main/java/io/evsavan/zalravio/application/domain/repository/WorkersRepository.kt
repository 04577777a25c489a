/*
 * Schedules and cancels background work for image cache and remote config cleanup.
 */
package io.evsavan.zalravio.application.domain.repository

interface WorkersRepository {
    fun enqueueImageCacheCleaningWork()
    fun cancelImageCacheCleaningWorker()
    fun enqueueRemoteConfigCleaningWork()
}
