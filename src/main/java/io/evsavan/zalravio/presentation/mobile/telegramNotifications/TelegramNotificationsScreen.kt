/*
 * Renders the Telegram notifications screen inside a bottom sheet, where the user gets a code to
 * send to the bot, copies it or the bot name, opens the bot link, or goes on to chat management.
 * Content reads the view model's state and resolves the navigators, then passes the state and the
 * view model actions as callbacks into the stateless MainContent, which draws everything. One-shot
 * events in the state become snackbars and are then reported back as consumed. CodeBox shows the
 * current code state. A token is fetched again on every resume, and the failure snackbar's action
 * triggers another fetch.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsViewModel.CodeState
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsViewModel.Event
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsViewModel.State
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats.ManageChatsScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.getStyledText
import io.evsavan.zalravio.ui.component.withStyle
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentListOf

/**
 * Screen whose Content wires the view model and navigators to MainContent, which can also be shown
 * on its own with its no-op default callbacks.
 */
class TelegramNotificationsScreen : UniqueScreen() {
    /**
     * Content holds all the view model and navigator access, so MainContent only sees plain values
     * and lambdas.
     */
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val viewModel = getViewModel<TelegramNotificationsViewModel>()
        // currentOrThrow fails if no bottom sheet navigator is provided, so this screen must be
        // shown from inside one.
        val sheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val globalUriHandler = LocalUriHandler.current
        // Each new value from the view model's state flow recomposes MainContent with it.
        val state by viewModel.state.collectAsState()
        // Density is captured here because the size callback below runs outside composition and
        // needs it to turn pixels into dp.
        val density = LocalDensity.current

        // System back is consumed here and only hides the sheet.
        BackHandler {
            sheetNavigator.hide()
        }

        // The token is requested on every ON_RESUME, not just on first show, so coming back to the
        // app after opening the bot link also fetches a new one.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            viewModel.fetchToken()
        }

        MainContent(
            state = state,
            // Fit the bottom sheet to the measured content height
            onContainerSizeChanged = { size ->
                if (size.height > 0) {
                    // The measured height is in pixels and the sheet takes a dp value as a Float;
                    // for example, 960 px at density 3.0 gives 320f.
                    sheetNavigator.setSheetContentHeight(with(density) { size.height.toDp().value })
                }
            },
            onConsumeEvent = viewModel::consumeEvent,
            onSnackbarAction = viewModel::fetchToken,
            onCopyBotNameClick = { viewModel.copyBotName(context) },
            onCopyCodeClick = { viewModel.copyCode(context) },
            onMainClick = { globalUriHandler.openUri(viewModel.botUrl) }
        )
    }

    companion object {
        /**
         * These tags are attached with testTag below so UI tests can find the helper text, the
         * code and the placeholder.
         */
        const val CodeHelperTag = "codeHelper"
        const val CodeTextTag = "codeText"
        const val CodePlaceholderTag = "codePlaceholder"

        /**
         * Stateless content: every input comes from state and every action goes out through a
         * callback. It still needs LocalNavigator to be provided, because currentOrThrow is called
         * for the manage-chats button.
         */
        @Suppress("LongParameterList", "LongMethod")
        @Composable
        fun MainContent(
            state: State,
            onContainerSizeChanged: (IntSize) -> Unit = {},
            onConsumeEvent: () -> Unit = {},
            onSnackbarAction: () -> Unit = {},
            onCopyBotNameClick: () -> Unit = {},
            onCopyCodeClick: () -> Unit = {},
            onMainClick: () -> Unit = {},
        ) {
            // The context is used for getString inside the event handler and the remembered timer
            // text, where stringResource cannot be called.
            val context = LocalContext.current
            val navigator = LocalNavigator.currentOrThrow
            val isDarkTheme = isSystemInDarkTheme()
            // Remembered so the same host, with any snackbar it is showing, survives
            // recomposition.
            val snackbarHostState = remember { SnackbarHostState() }
            val codeHelperText = stringResource(R.string.telegram_notifications_code_helper)
            // The helper template is passed to getStyledText together with the bot name and a bold
            // SpanStyle, so the name stands out in the text that is tapped to copy it.
            val styledCodeHelperText = getStyledText(
                codeHelperText,
                persistentListOf(
                    state.botName.withStyle(
                        SpanStyle(fontWeight = FontWeight.Bold)
                    )
                )
            )
            // This is recomputed only when showTimer or timeLeftString changes. While showTimer is
            // false the text is blank; otherwise timeLeftString is put into the timer string
            // resource.
            val timerText = remember(state.showTimer, state.timeLeftString) {
                mutableStateOf(
                    if (state.showTimer) context.getString(
                        R.string.telegram_notifications_timer_text,
                        state.timeLeftString
                    ) else ""
                )
            }
            // Chooses the illustration for the current system theme and changes it only when the
            // theme changes.
            val ic_bot_instructions_image = remember(isDarkTheme) {
                if (isDarkTheme) {
                    R.drawable.img_telegram_notifications_dark
                } else {
                    R.drawable.img_telegram_notifications_light
                }
            }

            // The handler runs when state.event carries an event, and onConsumeEvent is called
            // once the handler returns. Because showSnackbar suspends until the snackbar is gone,
            // the event is reported as consumed only after its snackbar closes.
            EventEffect(
                event = state.event,
                onConsumed = onConsumeEvent
            ) { event ->
                when (event) {
                    // The two copy events show a short, default-length message with no action.
                    Event.ShowBotNameCopiedSnackbar -> {
                        snackbarHostState.showSnackbar(
                            message = context.getString(
                                R.string.telegram_notifications_copied_message
                            )
                        )
                    }

                    is Event.ShowCodeCopiedSnackbar -> {
                        snackbarHostState.showSnackbar(
                            message = context.getString(
                                R.string.telegram_notifications_code_copied_message
                            )
                        )
                    }

                    // The failure snackbar stays up until the user taps the action or it is
                    // dismissed some other way. Only ActionPerformed calls onSnackbarAction, which
                    // in Content fetches the token again; a plain dismissal does nothing.
                    Event.CodeRequestFailed -> {
                        val result = snackbarHostState.showSnackbar(
                            message = context.getString(
                                R.string.telegram_notifications_code_request_failed_message
                            ),
                            actionLabel = context.getString(
                                R.string.telegram_notifications_try_again_button
                            ),
                            duration = SnackbarDuration.Indefinite
                        )
                        if (result == SnackbarResult.ActionPerformed) onSnackbarAction()
                    }
                }
            }

            // The bottom system bar inset is applied as padding so the content and snackbars stay
            // above the navigation bar.
            val paddingValues = WindowInsets.systemBars.asPaddingValues()
            val bottomPadding = remember(paddingValues) {
                paddingValues.calculateBottomPadding()
            }
            // onSizeChanged comes before padding, so the reported size includes the bottom inset
            // padding, and the sheet height set from it covers that padding too.
            Box(
                modifier = Modifier
                    .onSizeChanged(onContainerSizeChanged)
                    .background(color = ZalravioTheme.colorScheme.surfaceContainer)
                    .padding(bottom = bottomPadding)
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    FTopAppBar(
                        title = stringResource(R.string.telegram_notifications_title),
                        containerColor = ZalravioTheme.colorScheme.surfaceContainer
                    )
                    // Only the body scrolls, so the app bar stays in place when the content is
                    // taller than the space it gets.
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState())
                    ) {
                        Column(
                            modifier = Modifier
                                .background(
                                    color = ZalravioTheme.colorScheme.surface,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(16.dp)
                        ) {
                            FText(
                                text = stringResource(R.string.telegram_notifications_subtitle),
                                style = ZalravioTheme.typography.bodyMedium,
                                color = ZalravioTheme.colorScheme.onSurface
                            )
                            VSpacer(8.dp)
                            Image(
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                painter = painterResource(ic_bot_instructions_image),
                                contentDescription = null
                            )
                            VSpacer(8.dp)
                            // Tapping the helper text copies the bot name, with no ripple shown.
                            FText(
                                text = styledCodeHelperText,
                                modifier = Modifier
                                    .clickableNoIndication(onClick = onCopyBotNameClick)
                                    .testTag(CodeHelperTag),
                                style = ZalravioTheme.typography.bodyMedium,
                                color = ZalravioTheme.colorScheme.onSurface
                            )
                            VSpacer(8.dp)
                            // Shows the code, a spinner or a placeholder, and is tappable only
                            // when a code is present.
                            CodeBox(
                                state = state.codeState,
                                onCopyClick = onCopyCodeClick
                            )
                            VSpacer(8.dp)
                            // Shows the timer text, which stays blank while showTimer is false.
                            FText(
                                text = timerText.value,
                                style = ZalravioTheme.typography.bodySmall,
                                color = ZalravioTheme.colorScheme.onSurfaceLow
                            )
                        }
                        VSpacer()
                        // Enabled only when a code was received. In Content its click opens
                        // viewModel.botUrl through the URI handler.
                        FButtonWide(
                            text = stringResource(R.string.telegram_notifications_open_bot_button),
                            enabled = state.codeState is CodeState.Success,
                            icon = painterResource(R.drawable.ic_telegram_18),
                            iconTint = ZalravioTheme.colorScheme.onPrimary,
                            onClick = onMainClick
                        )
                        VSpacer(8.dp)
                        // Pushes ManageChatsScreen onto the navigator taken from LocalNavigator in
                        // this composition.
                        FTextButtonWide(
                            text = stringResource(R.string.telegram_notifications_manage_chats_button),
                            onClick = { navigator.push(ManageChatsScreen()) }
                        )
                        VSpacer()
                    }
                }
                // Snackbars are drawn at the bottom of the Box with a custom bordered surface
                // instead of the default snackbar.
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    snackbar = {
                        Surface(
                            color = ZalravioTheme.colorScheme.surfaceContainer,
                            contentColor = ZalravioTheme.colorScheme.onSurface,
                            shape = ZalravioTheme.shapes.medium,
                            shadowElevation = 6.dp,
                            border = BorderStroke(
                                width = 1.dp,
                                color = ZalravioTheme.colorScheme.outlineVariant
                            )
                        ) {
                            // The message is drawn, followed by the action label when there is
                            // one, such as the one on the failed-request snackbar.
                            Column {
                                FText(
                                    text = it.visuals.message,
                                    modifier = Modifier.padding(16.dp),
                                    style = ZalravioTheme.typography.bodyMedium,
                                    color = ZalravioTheme.colorScheme.onSurface
                                )
                                // Tapping the label calls performAction, which makes the waiting
                                // showSnackbar return ActionPerformed, so the retry branch above
                                // runs.
                                it.visuals.actionLabel?.let { label ->
                                    FText(
                                        text = label,
                                        modifier = Modifier
                                            .align(Alignment.End)
                                            .clickable { it.performAction() }
                                            .padding(16.dp),
                                        style = ZalravioTheme.typography.labelLarge,
                                        color = ZalravioTheme.colorScheme.primary
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }

        /**
         * The box is clipped before clickable so the ripple follows the rounded corners, and the
         * click is enabled only in the Success state, so Loading, Error and Empty cannot trigger a
         * copy.
         */
        @Composable
        private fun CodeBox(
            state: CodeState,
            onCopyClick: () -> Unit
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(
                        color = ZalravioTheme.colorScheme.inverseOnSurface,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        enabled = state is CodeState.Success,
                        onClick = onCopyClick
                    )
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Animates between content whenever the state value changes, keeping the fixed 48
                // dp box steady while the spinner, dash or code swap inside it.
                AnimatedContent(
                    targetState = state,
                    label = "tg_code"
                ) { targetState ->
                    when (targetState) {
                        is CodeState.Loading -> {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                color = ZalravioTheme.colorScheme.primary,
                                strokeWidth = 2.dp
                            )
                        }

                        is CodeState.Error -> {
                            // Error and Empty draw the same dash with the same test tag, so a test
                            // cannot tell them apart by tag.
                            FText(
                                text = "—",
                                modifier = Modifier.testTag(CodePlaceholderTag),
                                style = ZalravioTheme.typography.labelLarge,
                                color = ZalravioTheme.colorScheme.onSurfaceLow
                            )
                        }

                        is CodeState.Empty -> {
                            FText(
                                text = "—",
                                modifier = Modifier.testTag(CodePlaceholderTag),
                                style = ZalravioTheme.typography.labelLarge,
                                color = ZalravioTheme.colorScheme.onSurfaceLow
                            )
                        }

                        is CodeState.Success -> {
                            // Only this branch shows the code itself, under CodeTextTag, and only
                            // in this state can a tap on the box copy it.
                            FText(
                                text = targetState.code,
                                modifier = Modifier.testTag(CodeTextTag),
                                style = ZalravioTheme.typography.labelMedium,
                                color = ZalravioTheme.colorScheme.onSurface
                            )
                        }
                    }
                }
            }
        }
    }
}
