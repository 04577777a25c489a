/*
 * Models a load outcome in three states; covariant parameters let Loading, Failed and Loaded,
 * typed with Nothing, fit any LoadingState.
 */
package io.zalravio.kmpdomain.models

sealed class LoadingState<out T, out E : Throwable> {

    object Loading : LoadingState<Nothing, Nothing>()
    data class Failed<E: Throwable>(val error: E) : LoadingState<Nothing, E>()
    data class Loaded<T>(val value: T) : LoadingState<T, Nothing>()
}
