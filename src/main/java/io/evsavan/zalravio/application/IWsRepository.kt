/*
 * Declares a repository that emits incoming WsBaseResponse messages as a Flow and exposes its
 * connection state as a StateFlow.
 */
package io.evsavan.zalravio.application

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface IWsRepository {
    fun receive(): Flow<WsBaseResponse>
    fun getWSStateFlow(): StateFlow<WsRepository.WSStates>
    fun restart()
    /**
     * The response argument may be null.
     */
    fun push(p2pId: String, response: P2PConnectionTurnCreatedResponse?)
    fun closeConnection()
    fun forceRestart(mode: WsRepository.WSInitMode)
    fun launch()
}
