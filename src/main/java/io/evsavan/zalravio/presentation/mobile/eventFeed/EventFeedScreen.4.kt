package io.evsavan.zalravio.presentation.mobile.eventFeed

import android.os.Parcelable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.AutoResizeText
import io.evsavan.zalravio.ui.component.FMenuItem
import io.evsavan.zalravio.ui.component.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.component.ThemeIcon
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.parcelize.Parcelize
import org.orbitmvi.orbit.compose.collectAsState

/**
 * Parcelize lets the navigator save and restore this screen with the rest of its state.
 */
@Parcelize
class EventFeedScreen: UniqueScreen(), ScreenTransition, Parcelable {
    
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun TopBar() {
        // currentOrThrow throws if no navigator is provided above this screen.
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        val model = getScreenModel<EventFeedViewModel>()

        val state by model.collectAsState()
        // Guards the back button against repeated clicks
        var isBackClicked by remember { mutableStateOf(false) }
        var isTelegramMenuOpen by remember { mutableStateOf(false) }

        // Read here in composable scope so the click lambda below can use the tint.
        val scheme = ZalravioTheme.colorScheme

        Column {
            TopAppBar(
                title = {
                    Row {
                        IconButton(
                            onClick = {
                                if (!isBackClicked) {
                                    // The flag is set before calling the model, so taps that
                                    // arrive while onBackClick is pending are ignored. Nothing
                                    // here resets it, so back runs at most once while this
                                    // composition lives.
                                    isBackClicked = true
                                    model.onBackClick {
                                        // With no screen below this one, popping would leave an
                                        // empty stack, so BasicInfoScreen takes its place instead.
                                        if (navigator.canPop) {
                                            navigator.pop()
                                        } else {
                                            navigator.replace(
                                                BasicInfoScreen(
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        ) {
                            ThemeIcon(
                                painter = painterResource(
                                    R.drawable.ic_back
                                ),
                                contentDescription = null
                            )
                        }
                        // maxLines = 1 keeps long camera names on one line beside the back button
                        // and lets the text shrink to fit.
                        AutoResizeText(
                            text = state.cameraName,
                            textStyle = ZalravioTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
                            maxLines = 1
                        )
                    }
                },
                actions = {
                    if (!state.showTelegramBanner) {
                        MenuButtonWithDropdown(
                            onClick = { isTelegramMenuOpen = true },
                            isMenuOpen = isTelegramMenuOpen,
                            onDismissRequest = { isTelegramMenuOpen = false },
                            dropdownContent = {
                                FMenuItem(
                                    title = stringResource(R.string.event_feed_action_menu_telegram),
                                    icon = painterResource(R.drawable.ic_telegram_18),
                                    onClick = {
                                        isTelegramMenuOpen = false
                                        bottomSheetNavigator.show(
                                            TelegramInfoBottomSheet(
                                                onOpenChat = {
                                                    bottomSheetNavigator.hide()
                                                }
                                            ),
                                            titleText = "Telegram",
                                            titleIcon = "telegram",
                                            iconTint = scheme.interactivePrimary,
                                        )
                                    }
                                )
                            },
                            menuColor = ZalravioTheme.colorScheme.surface
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            )
        }
    }

}
