/*
 * Maps main to Dispatchers.Main and io to Dispatchers.IO. The getters read those kotlinx objects
 * on each access instead of storing them.
 */
package io.evsavan.videos.presentation.common.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CoroutineDispatchersImpl : CoroutineDispatchers {

    override val main: CoroutineDispatcher
        get() = Dispatchers.Main

    override val io: CoroutineDispatcher
        get() = Dispatchers.IO

}
