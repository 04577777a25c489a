/*
 * Keeps one shared list of external messenger chats and builds the links that start a bot chat.
 * update fetches the list from the gateway into a state flow that callers observe through chats.
 * The AI and disable calls pass the gateway's flow through and, on a Loaded result, patch the
 * matching chat in the held list, so observers see the change without a refetch. The bot links
 * depend on whether the token resolver reports production.
 */
package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.IExternalMessengerGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingTokenRequest
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerUpdateChatRequest
import io.zalravio.kmpdomain.models.telegram.MaxChannels
import io.zalravio.kmpdomain.models.telegram.TelegramChannels
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.services.IExternalMessengerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds the external-messenger chat list fetched through the gateway and keeps it in step with
 * the AI and disable changes made through this service.
 */
class ExternalMessengerService : IExternalMessengerService, KoinComponent {
    /**
     * Resolved through Koin on first use, so the gateway must be registered before any method here
     * runs.
     */
    private val gateway: IExternalMessengerGateway by inject()
    private val tokenResolver: IApiTokenResolverService by inject()
    /**
     * SupervisorJob keeps one failed child from cancelling the others; nothing in this class
     * cancels the scope, so collections started by update live as long as the service.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Starts as Loading, so observers see loading until the first fetch emits.
     */
    private val _chats = MutableStateFlow<LoadingState<List<ExternalMessengerChat>, HttpException>>(LoadingState.Loading)

    /**
     * Read-only view of the held list; only this class writes its value.
     */
    override val chats: Flow<LoadingState<List<ExternalMessengerChat>, HttpException>> = _chats.asStateFlow()

    /**
     * A getter, so the main bot follows isProduction each time it is read.
     */
    override val telegramChannels: TelegramChannels
        get() = TelegramChannels(
            mainBot = if (tokenResolver.isProduction) TELEGRAM_BOT_PROD else TELEGRAM_BOT_DEV,
            support = TelegramChannels.Channel("support", "https://support.example/telegram"),
            community = TelegramChannels.Channel("community", "https://community.example/telegram"),
            channel = TelegramChannels.Channel("channel", "https://channel.example/telegram"),
        )

    /**
     * Built once with both bots; the environment is picked later through mainBot(isProduction).
     */
    override val maxChannels: MaxChannels = MaxChannels(
        mainBotDev = MaxChannels.Channel("zalravio_my_test_bot", "https://max.example/zalravio_my_test_bot"),
        mainBotProd = MaxChannels.Channel("ZalravioNotifications_Bot", "https://max.example/ZalravioNotifications_Bot"),
    )

    /**
     * A loaded list stays shown while a new fetch is loading.
     */
    override fun update() {
        // Each call starts a new collection in scope. Example: with a list already Loaded, the new
        // fetch's Loading is skipped, and its Loaded list or error replaces the old value.
        gateway.getExternalMessengerChats()
            .onEach { state ->
                if (state !is LoadingState.Loading || _chats.value !is LoadingState.Loaded) _chats.value = state
            }
            .launchIn(scope)
    }

    /**
     * Null while loading or after an error, so a caller can tell no chats apart from not known
     * yet.
     */
    override fun isEmpty(): Boolean? = (_chats.value as? LoadingState.Loaded)?.value?.isEmpty()

    /**
     * The local patch runs inside onEach, so it happens only if the caller collects the returned
     * flow.
     */
    override fun updateExternalMessengerChatAi(chatId: String, isAiEnabled: Boolean): Flow<LoadingState<Unit, HttpException>> =
        gateway.updateExternalMessengerChatAi(chatId, ExternalMessengerUpdateChatRequest(isAiEnabled = isAiEnabled))
            .onEach { if (it is LoadingState.Loaded) mutateChat(chatId) { chat -> chat.copy(isAiEnabled = isAiEnabled) } }

    override fun createExternalMessengerConnectingToken(platform: ChatPlatform): Flow<LoadingState<ExternalMessengerConnectingToken, HttpException>> =
        gateway.createExternalMessengerConnectingToken(ExternalMessengerConnectingTokenRequest(platform))

    /**
     * Returns null for platforms without a bot link; for Telegram with token abc the result is the
     * main bot URL followed by ?start=abc.
     */
    override fun buildExternalMessengerUrl(platform: ChatPlatform, token: String): String? = when (platform) {
        ChatPlatform.Telegram -> "${telegramChannels.mainBot.url}?start=$token"
        // Max picks its dev or prod bot from the same isProduction flag that Telegram uses.
        ChatPlatform.Max -> "${maxChannels.mainBot(tokenResolver.isProduction).url}?start=$token"
        ChatPlatform.BotChat, ChatPlatform.UNKNOWN -> null
    }

    /**
     * Only isEnabled is cleared; the chat stays in the list.
     */
    override fun disable(chatId: String): Flow<LoadingState<Unit, HttpException>> =
        gateway.disableExternalMessengerChat(chatId)
            .onEach { if (it is LoadingState.Loaded) mutateChat(chatId) { chat -> chat.copy(isEnabled = false) } }

    private fun mutateChat(chatId: String, transform: (ExternalMessengerChat) -> ExternalMessengerChat) {
        // There is nothing to patch unless the list is Loaded; a chatId that matches no chat
        // leaves every chat as it was.
        val state = _chats.value as? LoadingState.Loaded ?: return
        // The whole value is replaced with a new list rather than changed in place, so the
        // StateFlow sees a new value.
        _chats.value = LoadingState.Loaded(state.value.map { if (it.id == chatId) transform(it) else it })
    }

    private companion object {
        val TELEGRAM_BOT_PROD = TelegramChannels.Channel("ZalravioNotifications_Bot", "https://t.me/ZalravioNotifications_Bot")
        val TELEGRAM_BOT_DEV = TelegramChannels.Channel("zalravio_my_test_bot", "https://t.me/zalravio_my_test_bot")
    }
}
