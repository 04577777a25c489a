/*
 * Starts Koin with the presentation and domain modules plus a local module, and checks three
 * things: every definition resolves, the messenger link use case picks its bot from the base URL,
 * and chat use cases filter by platform. appModule binds an IApiTokenResolverService with the
 * given base URL. Only when chats are given does it also bind a gateway that answers Loading, then
 * those chats. Each test starts a fresh Koin through start(), and tearDown stops it, because
 * startKoin sets up one global context.
 */
package io.zalravio.kmpsharedpresentation.di

import io.zalravio.kmpdomain.di.kmpDomainModule
import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.IExternalMessengerGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.customers.AccessToken
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.usecases.telegram.BuildExternalMessengerUrlUseCase
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import io.zalravio.kmpdomain.usecases.telegram.HasExternalMessengerChatsUseCase
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PresentationModuleTest {
    // Stands in for the application's androidAppModule, which binds the token resolver.
    private fun appModule(baseUrl: String, chats: List<ExternalMessengerChat> = emptyList()) = module {
        single<IApiTokenResolverService> {
            object : IApiTokenResolverService {
                override val baseUrl = baseUrl
                override val isBeta = false
                override val userAgent = "test"
                override val deviceId = "device"
                override val deviceToken = "token"
                override val deviceName = "phone"
                override val email = "user@mail.example"
                override fun currentToken() = AccessToken()
                override suspend fun persistToken(token: AccessToken) = Unit
                override suspend fun persistEmail(email: String) = Unit
                override fun logout() = Unit
                override fun fullReset() = Unit
            }
        }
        // With no chats this module binds no gateway, which leaves whatever binding the other
        // modules provide.
        if (chats.isNotEmpty()) single<IExternalMessengerGateway> {
            object : IExternalMessengerGateway {
                override fun createExternalMessengerConnectingToken(request: io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingTokenRequest) = TODO()
                override fun connectExternalMessengerChat(request: io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingRequest) = TODO()
                override fun getExternalMessengerChats() = flowOf(LoadingState.Loading, LoadingState.Loaded(chats))
                override fun updateExternalMessengerChatAi(chatId: String, request: io.zalravio.kmpdomain.models.telegram.ExternalMessengerUpdateChatRequest) = TODO()
                override fun disableExternalMessengerChat(id: String) = TODO()
            }
        }
    }

    // The module lists the application starts Koin with; the stand-in module comes last so its
    // gateway replaces the network one.
    private fun start(baseUrl: String, chats: List<ExternalMessengerChat> = emptyList()): Koin =
        startKoin { modules(presentationModule(emptyList()) + kmpDomainModule() + appModule(baseUrl, chats)) }.koin

    @After
    fun tearDown() = stopKoin()

    /**
     * instanceRegistry is internal Koin API, hence the opt-in.
     */
    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = start("https://cloud.example")
        // Several registry keys can point to one bean definition, so duplicates are removed before
        // resolving.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // Resolving each definition by its primary type and qualifier builds it, so any
        // unresolvable dependency throws here.
        definitions.forEach { koin.get<Any>(it.primaryType, it.qualifier) }
        // Requiring more than 60 definitions makes the test fail if most modules failed to load,
        // instead of passing over a nearly empty registry.
        assert(definitions.size > 60) { "only ${definitions.size} definitions" }
    }

    @Test
    fun messengerLink_usesTheBotOfTheServerAndNoneForBotChat() {
        // This base URL is expected to select the bot name shown in the link, with the payload
        // code as the start parameter.
        val koin = start("https://cloud.dev.example")
        val useCase = koin.get<BuildExternalMessengerUrlUseCase>()
        assertEquals(
            "https://t.me/zalravio_my_test_bot?start=abc",
            useCase.execute(BuildExternalMessengerUrlUseCase.Payload(ChatPlatform.Telegram, "abc")),
        )
        // BotChat has no external link, so the use case returns null.
        assertNull(useCase.execute(BuildExternalMessengerUrlUseCase.Payload(ChatPlatform.BotChat, "abc")))
    }

    @Test
    fun chats_areFilteredByPlatformAndUnknownUntilLoaded() = runBlocking {
        val telegram = ExternalMessengerChat(id = "1", platform = ChatPlatform.Telegram)
        val max = ExternalMessengerChat(id = "2", platform = ChatPlatform.Max)
        val koin = start("https://cloud.example", listOf(telegram, max))
        val hasChats = koin.get<HasExternalMessengerChatsUseCase>()
        // Before any chat list has loaded, the answer is null rather than true or false.
        assertNull(hasChats.executeSuspend(Unit))

        val loaded = koin.get<GetExternalMessengerChatsUseCase>()
            .executeFlow(GetExternalMessengerChatsUseCase.Payload(ChatPlatform.Max))
            .filterIsInstance<LoadingState.Loaded<List<ExternalMessengerChat>>>()
            .first { it.value.isNotEmpty() }
        // Only the Max chat passes the platform filter.
        assertEquals(listOf(max), loaded.value)
        // After the chat flow has loaded, the same use case answers true instead of null.
        assertEquals(true, hasChats.executeSuspend(Unit))
    }
}
