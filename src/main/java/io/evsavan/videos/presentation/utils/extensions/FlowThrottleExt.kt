/*
 * Throttles a flow so that only the first value in each time window passes.
 */
package io.evsavan.videos.presentation.utils.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.throttleFirst(windowDuration: Long) = flow {
    // Starting at 0 lets the first value through; with window 500, a value at t+300 drops, t+600
    // passes.
    var lastEmissionTime = 0L
    collect { value ->
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastEmissionTime > windowDuration) {
            lastEmissionTime = currentTime
            emit(value)
        }
    }
}
