/*
 * Derives null-check flows that give a Boolean for each emission, or pass only the nulls.
 */
package io.zalravio.kmpdomain.utils.extensions.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Emits true for each null upstream value.
 */
fun <T> Flow<T>.isNull() = map { it == null }

fun <T> Flow<T>.isNotNull() = map { it != null }

// Passes through only the null values
fun <T> Flow<T?>.filterNull() = filter { it == null }
