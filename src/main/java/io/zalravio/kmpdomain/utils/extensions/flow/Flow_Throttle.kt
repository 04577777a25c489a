package io.zalravio.kmpdomain.utils.extensions.flow

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * Propagate an item from a [Flow] and then ignore subsequent emissions for a subsequent time window.
 *
 * @param windowDuration time interval to ignore emissions
 * @param emitLast emit the item that opened the window once more when the window ends.
 */
fun <T> Flow<T>.throttleFirst(windowDuration: Long, emitLast: Boolean = false): Flow<T> {
    // Starts already completed, so the first value always passes the isActive check and opens a
    // window.
    var job: Job = Job().apply { complete() }
    // Cancelling the window job when the source ends stops a pending delay, so emitLast fires at
    // completion instead of after the full window.
    val flow = this.onCompletion { job.cancel() }
    return channelFlow {
        coroutineScope {
            flow.collect { value ->
                if (job.isActive) return@collect
                send(value)
                // Values arriving while this delay runs are dropped.
                job = launch { delay(windowDuration) }
                job.invokeOnCompletion {
                    if (emitLast) launch {send(value) }
                }
            }
        }
    }
}
