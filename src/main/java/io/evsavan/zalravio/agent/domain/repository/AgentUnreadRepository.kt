/*
 * Contract exposing an unread count as a StateFlow, with report and reset operations.
 */
package io.evsavan.zalravio.agent.domain.repository

import kotlinx.coroutines.flow.StateFlow

interface AgentUnreadRepository {
    fun getUnreadCount(): StateFlow<Int>
    fun report(count: Int, chatId: Int?)
    fun reset()
}
