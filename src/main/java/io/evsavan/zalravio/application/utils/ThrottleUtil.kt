/*
 * Rate-limits callbacks and flow emissions. Each callback overload of throttleFirst returns a
 * wrapper that runs the callback in a launched coroutine and drops further calls until that
 * coroutine finishes its delay. debounceAfterFirst lets the first value through without waiting
 * and debounces the later ones. Flow.throttleFirst emits a value, then drops others while a window
 * job is active.
 */
package io.evsavan.zalravio.application.utils

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

fun <T> throttleFirst(
    skipMs: Long = 300L,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    // Captured by the returned lambda, so each wrapper keeps its own window across calls.
    var throttleJob: Job? = null
    return { param: T ->
        if (throttleJob == null || throttleJob!!.isCompleted) {
            // The job spans the callback plus the delay, so with skipMs 300, calls are dropped
            // until 300 ms after the callback returns.
            throttleJob = coroutineScope.launch {
                destinationFunction(param)
                delay(skipMs)
            }
        }
    }
}

fun <T, K> throttleFirst(
    skipMs: Long = 300L,
    coroutineScope: CoroutineScope,
    destinationFunction: (T, K) -> Unit
): (T, K) -> Unit {
    var throttleJob: Job? = null
    return { param: T, secondParam: K ->
        if (throttleJob == null || throttleJob!!.isCompleted) {
            throttleJob = coroutineScope.launch {
                destinationFunction(param, secondParam)
                delay(skipMs)
            }
        }
    }
}

fun <T> Flow<T>.debounceAfterFirst(timeout: Duration): Flow<T> = flow {
    var first = true
    // Only the first element gets a zero timeout, because first is flipped right away.
    val adjustedTimeout: (T) -> Duration = {
        if (first) {
            first = false
            Duration.ZERO
        } else {
            timeout
        }
    }
    debounce(adjustedTimeout)
        .collect { emit(it) }
}

fun <T> Flow<T>.throttleFirst(windowDuration: Long): Flow<T> {
    // Starts completed so the first value passes through immediately
    var job: Job = Job().also { it.complete() }
    // Cancels a pending window when upstream completes, so coroutineScope need not wait out the
    // delay.
    val cancelWaiting = onCompletion { job.cancel() }

    return flow {
        coroutineScope {
            cancelWaiting.collect { value ->
                if (!job.isActive) {
                    emit(value)
                    // Values arriving while this job is active are skipped.
                    job = launch {
                        delay(windowDuration)
                    }
                } else {
                    return@collect
                }
            }
        }
    }
}
