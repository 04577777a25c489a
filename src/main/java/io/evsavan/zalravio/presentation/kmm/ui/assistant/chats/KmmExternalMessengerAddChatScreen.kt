/*
 * Wraps the add-chat scene in a Voyager screen and derives its behavior from the constructor
 * arguments. A non-null userInitiated gives the single-chat behavior. A null one gives the group
 * behavior, which is rebuilt from a plain token string and an epoch-millisecond expiry. The
 * screen's own onRouteToGroup pushes a fresh instance with userInitiated null, so the flow moves
 * from single to group by stacking screens. The same back handling serves the scene's back
 * callback and the system back gesture: it pops the navigator, or hides the bottom sheet when the
 * stack cannot pop.
 */
package io.evsavan.zalravio.presentation.kmm.ui.assistant.chats

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.externalmessenger.addchat.ExternalMessengerAddChatScene
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpsharedpresentation.models.ExternalMessengerContent
import io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat.ExternalMessengerAddChatScenePayload

import kotlinx.datetime.Instant

/**
 * Voyager screen for the KMP [ExternalMessengerAddChatScene]. With
 * [userInitiated] set it uses the single-chat behavior; otherwise the group
 * behavior built from [connectingToken] and [expireDate].
 */
class KmmExternalMessengerAddChatScreen(
    private val platform: ChatPlatform,
    private val content: ExternalMessengerContent,
    private val userInitiated: Boolean? = null,
    private val connectingToken: String? = null,
    private val expireDate: Long? = null,
) : UniqueScreen() {
    /**
     * The key embeds content and userInitiated, with "group" in place of null. For the same
     * content, true, false and group screens therefore all get different keys.
     */
    override val key: String =
        "KmmExternalMessengerAddChatScreen:$content:${userInitiated ?: "group"}"

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The sheet navigator is taken here so that onBack can close the whole sheet once there is
        // nothing left to pop.
        val sheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // Only nullness is checked, so userInitiated false still picks Single. Both of its action
        // callbacks are no-ops.
        val behavior: ExternalMessengerAddChatScenePayload.Behavior = if (userInitiated != null) {
            ExternalMessengerAddChatScenePayload.Behavior.Single(
                content = content,
                onPrimaryAction = {},
                onSecondaryAction = {},
            )
        } else {
            // A missing expireDate turns into epoch 0 (Instant at 1970-01-01T00:00:00Z), and the
            // token string may be null.
            ExternalMessengerAddChatScenePayload.Behavior.Group(
                content = content,
                connectingToken = ExternalMessengerConnectingToken(
                    token = connectingToken,
                    expireDate = Instant.fromEpochMilliseconds(expireDate ?: 0L),
                ),
            )
        }
        // The system back press goes through the same onBack as the scene's back button, so both
        // behave the same way.
        BackHandler { onBack(navigator, sheetNavigator) }

        // onRouteToGroup pushes the group variant with userInitiated null; the token's
        // expiry is carried over as epoch milliseconds.
        ExternalMessengerAddChatScene(
            platform = platform,
            behavior = behavior,
            onBack = { onBack(navigator, sheetNavigator) },
            onRouteToGroup = { connectingToken ->
                navigator.push(
                    KmmExternalMessengerAddChatScreen(
                        platform = platform,
                        content = content,
                        userInitiated = null,
                        connectingToken = connectingToken?.token,
                        expireDate = connectingToken?.expireDate?.toEpochMilliseconds(),
                    ),
                )
            },
        )
    }

    // Pops this screen, or hides the bottom sheet when nothing is left to pop.
    private fun onBack(navigator: Navigator, sheetNavigator: FBottomSheetNavigator) {
        // Voyager's pop returns false when the stack cannot pop, for example when this is its only
        // screen.
        if (!navigator.pop()) {
            sheetNavigator.hide()
        }
    }
}
