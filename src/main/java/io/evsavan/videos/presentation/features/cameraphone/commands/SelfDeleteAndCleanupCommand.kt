/*
 * Disconnects the transport, stops the cache, then collects the network's self-deletion flow and
 * destroys cached storage data for each successful result. These steps run in order inside one
 * coroutine on the main dispatcher. cancel() stops that coroutine at whatever step it has reached,
 * and any thrown error is logged, not rethrown.
 */
package io.evsavan.videos.presentation.features.cameraphone.commands

import io.evsavan.videos.presentation.features.cameraphone.components.cache.CacheComponent
import io.evsavan.videos.presentation.features.cameraphone.components.network.ApiResult
import io.evsavan.videos.presentation.features.cameraphone.components.network.NetworkComponent
import io.evsavan.videos.presentation.features.cameraphone.components.transport.TransportComponent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class SelfDeleteAndCleanupCommand : AbstractSessionCommand(), Cancelable, CoroutineScope {

    /**
     * Holds the running job so cancel() can stop it; calling execute() again overwrites it.
     */
    private var job: Job? = null

    override val coroutineContext = MainScope().coroutineContext

    private val network: NetworkComponent by componentResolver()
    private val transport: TransportComponent by componentResolver()
    private val cache: CacheComponent by componentResolver()

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        this.handleError(exception)
    }

    override fun execute() {
        job = launch(exceptionHandler) {
            transport.disconnect()

            cache.stop()
            network.deleteSelf().collect { result ->
                if (result is ApiResult.Success) {
                    // Runs only on Success, so a failed deletion leaves stored data in place.
                    cache.destroyStorageData()
                }
            }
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
