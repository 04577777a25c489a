/*
 * Helpers for LoadingState: plain extensions test or unwrap a single state, and Flow extensions
 * filter, unwrap or react to states as they stream past. Unwrapping operators map other states to
 * null and drop them with filterNotNull, so downstream sees only payloads or errors. The onEach
 * variants pass every state through unchanged, and catchTo sends upstream failures to a separate
 * shared flow instead of downstream.
 */
package io.zalravio.kmpdomain.models

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

public fun <T, E : Throwable> LoadingState<T, E>.isLoading(): Boolean = this is LoadingState.Loading

public fun <T, E : Throwable> LoadingState<T, E>.isFailed(): Boolean = this is LoadingState.Failed<E>


/**
 * Null both for states that are not Loaded and for a Loaded state that holds null.
 */
public val <T, E : Throwable> LoadingState<T, E>.value: T? get() = (this as? LoadingState.Loaded<T>)?.value

public val <T, E : Throwable> LoadingState<T, E>.error: Throwable? get() = (this as? LoadingState.Failed<E>)?.error


public inline fun <T, E : Throwable> Flow<LoadingState<T, E>>.onEachLoading(
    crossinline action: suspend () -> Unit,
): Flow<LoadingState<T, E>> = onEach { if (it.isLoading()) action() }


public fun <T, E : Throwable> Flow<LoadingState<T, E>>.takeLoaded(): Flow<T> =
    map { it ->
        val loaded = it as? LoadingState.Loaded<T>
        // A Loaded null is dropped along with the other states, so a null payload never reaches
        // collectors.
        loaded?.value
    }
        .filterNotNull()

/**
 * Stops after count payloads; take rejects a count of zero or less.
 */
public fun <T, E : Throwable> Flow<LoadingState<T, E>>.takeLoaded(count: Int): Flow<T> =
    takeLoaded().take(count)

public inline fun <T, E : Throwable> Flow<LoadingState<T, E>>.onEachLoaded(
    crossinline action: suspend (T) -> Unit,
): Flow<LoadingState<T, E>> = onEach { if (it is LoadingState.Loaded) action(it.value) }


public fun <T, E : Throwable> Flow<LoadingState<T, E>>.takeFailure(): Flow<Throwable> =
    map { it ->
        val failed = (it as? LoadingState.Failed<E>)
        // The error comes out typed as Throwable rather than E.
        failed?.error
    }
        .filterNotNull()

public inline fun <T, E : Throwable> Flow<LoadingState<T, E>>.onEachFailed(
    crossinline action: suspend (E) -> Unit,
): Flow<LoadingState<T, E>> = onEach { if (it is LoadingState.Failed) action(it.error) }

// Upstream exceptions are mapped and emitted into the given flow as a failed state.
public inline fun <T, E : Throwable> Flow<LoadingState<T, E>>.catchTo(
    flow: MutableSharedFlow<LoadingState<T, E>>,
    crossinline map: suspend (Throwable) -> E,
): Flow<LoadingState<T, E>> = catch { e ->
    flow.emit(LoadingState.Failed(map(e)))
}


/**
 * Repeated states give repeated values; nothing is deduplicated.
 */
public inline fun <T, E : Throwable> Flow<LoadingState<T, E>>.isLoading(): Flow<Boolean> = map { it.isLoading() }

public inline fun <T, E : Throwable> Flow<LoadingState<T, E>>.takeLoading(): Flow<LoadingState<T, E>> =
    filter { it.isLoading() }
