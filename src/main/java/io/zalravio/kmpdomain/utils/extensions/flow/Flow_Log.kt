/*
 * Logs each value a flow emits, via its toString() and Kermit at debug, error or info level under
 * the given tag, then passes it on unchanged.
 */
package io.zalravio.kmpdomain.utils.extensions.flow

import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

internal fun <T> Flow<T>.logDebug(tag: String) = onEach { Logger.d(it.toString(), tag = tag) }

internal fun <T> Flow<T>.logError(tag: String) = onEach { Logger.e(it.toString(), tag = tag) }

internal fun <T> Flow<T>.logInfo(tag: String) = onEach { Logger.i(it.toString(), tag = tag) }
