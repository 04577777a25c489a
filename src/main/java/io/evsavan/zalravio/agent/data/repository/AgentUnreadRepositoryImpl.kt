package io.evsavan.zalravio.agent.data.repository

import io.evsavan.zalravio.agent.domain.repository.AgentUnreadRepository
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The agent chat's unread count, kept in the preferences so it outlives the process.
 */
@Singleton
class AgentUnreadRepositoryImpl @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper,
) : AgentUnreadRepository {

    private val unreadCount = MutableStateFlow(sharedPrefs.aiAgentUnreadCount)

    override fun getUnreadCount(): StateFlow<Int> = unreadCount.asStateFlow()

    override fun report(count: Int, chatId: Int?) {
        sharedPrefs.aiAgentUnreadCount = count
        unreadCount.value = count
    }

    override fun reset() = report(0, null)
}
