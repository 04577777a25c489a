/*
 * Emits the first non-null value, then cancels upstream and completes.
 */
package io.zalravio.kmpdomain.utils.extensions.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take

fun <T : Any> Flow<T?>.takeFirstNotNull() = filterNotNull().take(1)
