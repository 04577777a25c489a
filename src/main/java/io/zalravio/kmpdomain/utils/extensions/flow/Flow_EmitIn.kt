package io.zalravio.kmpdomain.utils.extensions.flow

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * The target is looked up again for every item, and emit suspends the upstream until the target
 * accepts it.
 */
fun <T> Flow<T>.emitIn(targetFlow: suspend () -> MutableSharedFlow<T>): Flow<T> = onEach {
    targetFlow().emit(it)
}

fun <T> Flow<T>.emitIn(targetFlow: suspend () -> MutableSharedFlow<T>, filter: suspend (T) -> Boolean): Flow<T> = onEach {
    if (filter(it)) {
        targetFlow().emit(it)
    }
}

fun <T> Flow<T>.emitIn(targetFlow: suspend () -> MutableSharedFlow<T>, filter: T): Flow<T> = onEach {
    if (it == filter) {
        targetFlow().emit(it)
    }
}

fun <T, T2> Flow<T>.emitIn(targetFlow: suspend () -> MutableSharedFlow<T2>, filter: suspend (T) -> Boolean = { true }, map: suspend (T) -> T2) = onEach {
    if (filter(it)) {
        targetFlow().emit(map(it))
    }
}

// Items matching the filter are sent to the target flow and dropped downstream; the rest pass through.
fun <T, T2> Flow<T>.emitInBreak(targetFlow: suspend () -> MutableSharedFlow<T2>, filter: suspend (T) -> Boolean = { true }, map: suspend (T) -> T2) = this.onEach {
    // The filter runs twice per item, here and below, so it must give the same answer both times.
    if (filter(it)) {
        targetFlow().emit(map(it))
    }
}.filter { !filter(it) }

/**
 * The first signal item cancels the scope, which stops upstream collection, and the caught
 * cancellation lets the flow complete normally. When the upstream ends first, the signal collector
 * is cancelled so the flow completes.
 */
fun <T, T2> Flow<T>.takeUntilSignal(signal: Flow<T2>): Flow<T> {
    return flow {
        try {
            coroutineScope {
                val signalJob: Job = launch {
                    signal.take(1).collect()
                    println("signalled")
                    this@coroutineScope.cancel()
                }
                this@takeUntilSignal.collect { emit(it) }
                signalJob.cancel()
            }
        } catch (_: CancellationException) {
            // the signal cancelled the scope, so the flow just completes
        }
    }
}

/**
 * This returns at once, and the emit runs in the given scope.
 */
fun <T> MutableSharedFlow<T>.emit(value: T, scope: CoroutineScope): Job = scope.launch {
    this@emit.emit(value)
}
