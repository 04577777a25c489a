/*
 * Replace each emitted value with Unit, null or false, keeping the number and timing of emissions.
 */
package io.zalravio.kmpdomain.utils.extensions.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun <T> Flow<T>.mapToUnit(): Flow<Unit> = map { }

fun <T> Flow<T>.mapToNull(): Flow<T?> = map { null }

fun <T> Flow<T>.mapToFalse(): Flow<Boolean> = map { false }
