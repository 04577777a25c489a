/*
 * Abstracts the main and io coroutine dispatchers, so implementations can supply their own.
 */
package io.evsavan.videos.presentation.common.coroutines

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutineDispatchers {

    val main: CoroutineDispatcher

    val io: CoroutineDispatcher

}
