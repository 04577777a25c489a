/*
 * Clears cached storage data through the registry's CacheComponent in a cancellable main-thread
 * coroutine. execute() launches that coroutine and keeps its job. cancel() stops the job and drops
 * the reference. Errors thrown during cleanup are logged rather than propagated.
 */
package io.evsavan.videos.presentation.features.cameraphone.commands

import io.evsavan.videos.presentation.features.cameraphone.components.cache.CacheComponent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class CleanupArchiveStorageCommand : AbstractSessionCommand(), Cancelable, CoroutineScope {

    /**
     * Each instance gets its own fresh MainScope context, separate from any outside lifecycle.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    private val cache: CacheComponent by componentResolver()

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        handleError(exception)
    }

    private var job: Job? = null

    override fun execute() {
        job = launch(exceptionHandler) {
            cache.cleanupStorageData()
        }
    }

    override fun cancel() {
        job?.cancel()
        job = null
    }

    private fun handleError(error: Throwable) {
        Timber.e(error)
    }
}
