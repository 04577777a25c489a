/*
 * Builds the profile tab in Compose with Voyager navigation: it shows the signed-in email and a
 * list of entries that either push a screen onto the navigator or open a bottom sheet.
 * ProfileViewModel supplies the profile as a StateFlow and one-shot events that appear as
 * snackbars. A result stored under the "Feedback" key by the navigator's data holder is passed
 * back into the model through showMessage. Debug and beta builds also get a block of log and
 * sandbox tools. The support bottom sheet is driven by a boolean held locally in the composable
 * rather than in the ViewModel.
 */
package io.evsavan.zalravio.nagibstream.presentation.profile.presentation

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.presentation.kmm.ui.preferences.accountsettings.KmmAccountSettingsScreen as AccountSettingsScreen
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LogUtils
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapperImpl
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.LocationListScreen
import io.evsavan.zalravio.main.presentation.view.sandbox.SandboxScreen
import io.evsavan.zalravio.presentation.mobile.cameraphone.view.CameraphoneStartScreen
import io.evsavan.zalravio.settings.presentation.view.AboutScreen
import io.evsavan.zalravio.settings.presentation.view.FeedbackScreen
import io.evsavan.zalravio.ui.FDivider
import io.evsavan.zalravio.ui.FModalBottomSheet
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.TitleListItem
import io.evsavan.zalravio.ui.component.TitleText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import kotlinx.coroutines.flow.collectLatest

class ProfileScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // The context is reused by the build-type check, the log utilities and the toast in the QA
        // block.
        val context = LocalContext.current

        // currentOrThrow throws if this screen is composed outside a Voyager navigator; the same
        // applies to the bottom-sheet navigator on the next line.
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        val model = getViewModel<ProfileViewModel>()
        // The profile may be null until it is loaded, so the email text falls back to an empty
        // string below.
        val profile by model.profileStateFlow.collectAsState()

        // remember has no keys, so the build-type flag is read once per composition lifetime and
        // then decides whether the QA block is shown.
        val isFullQA = remember { BuildConfigWrapperImpl(context).isDebugOrBeta }

        // Plain remember, not rememberSaveable, so this flag resets to false when the screen
        // leaves composition.
        var showSupportBottomSheet by remember { mutableStateOf(false) }

        val snackbarHostState = remember { SnackbarHostState() }
        // Keyed on model, so collection restarts only when the ViewModel instance changes. With
        // collectLatest, a new event cancels the suspended showSnackbar for the previous one and
        // shows the newer message instead.
        LaunchedEffect(model) {
            model.eventsFlow.collectLatest { event ->
                when (event) {
                    is ProfileViewModel.Event.ShowMessage -> {
                        snackbarHostState.showSnackbar(event.message)
                    }
                }
            }
        }

        // Remembered so the lambda keeps the same identity across recompositions; it captures the
        // model instance from the first composition.
        val onFeedbackResult: (String) -> Unit = remember { { model.showMessage(it) } }

        // Called before the layout, so a feedback result waiting in the data holder is delivered
        // as soon as the screen is entered.
        HandleNavResult(onFeedbackResult)

        // Runs once each time the screen enters composition, not on every recomposition.
        LaunchedEffect(model) { model.setAsLastOpenedScreen() }

        Scaffold(
            topBar = {},
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState)
            }
        ) {
            // padding(it) applies the Scaffold insets. Vertical scrolling lets the list grow past
            // the screen height once the QA entries are added.
            Column(
                modifier = Modifier
                    .padding(it)
                    .verticalScroll(rememberScrollState()),
            ) {
                FText(
                    text = profile?.email ?: "",
                    textStyle = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )

                VSpacer()

                TitleListItem(
                    title = stringResource(R.string.profile_camera_mode_button),
                    icon = painterResource(R.drawable.ic_cameraphone),
                ) {
                    navigator.push(CameraphoneStartScreen())
                }

                FDivider()

                TitleListItem(
                    title = stringResource(R.string.profile_account_settings_button),
                    icon = painterResource(R.drawable.ic_account_settings),
                ) {
                    navigator.push(AccountSettingsScreen())
                }

                TitleListItem(
                    title = stringResource(R.string.profile_locations_and_rooms_button),
                    icon = painterResource(R.drawable.ic_locations_and_rooms),
                ) {
                    // Locations open in a bottom sheet with gestures enabled explicitly, while
                    // About further down uses the default show call.
                    bottomSheetNavigator.show(LocationListScreen(), gesturesEnabled = true)
                }

                FDivider()

                TitleListItem(
                    title = stringResource(R.string.profile_faq_button),
                    onClick = remember { { model.onFaqClick() } },
                    icon = painterResource(R.drawable.ic_faq)
                )

                TitleListItem(
                    title = stringResource(R.string.profile_support_button),
                    icon = painterResource(R.drawable.ic_support),
                    onClick = remember { { showSupportBottomSheet = true } }
                )

                TitleListItem(
                    title = stringResource(R.string.profile_about_button),
                    icon = painterResource(R.drawable.ic_about),
                ) {
                    bottomSheetNavigator.show(AboutScreen())
                }

                // Everything in this block is visible only when isFullQA is true, that is, in
                // debug or beta builds.
                if (isFullQA) {
                    FDivider()

                    VSpacer()

                    FDivider()

                    TitleListItem(
                        title = "Share log",
                        onClick = remember { { LogUtils.shareLog(context) } },
                        textColor = Palette.keyPurple,
                        icon = painterResource(R.drawable.ic_share),
                        iconTint = Palette.keyPurple,
                    )

                    TitleListItem(
                        title = "Clear log",
                        onClick = remember {
                            {
                                // The toast follows the delete call directly; the code does not
                                // check whether the deletion succeeded.
                                LogUtils.deleteFileForFullQALogs(context)
                                Toast.makeText(context, "Log cleared", Toast.LENGTH_SHORT).show()
                            }
                        },
                        textColor = Palette.keyPurple,
                        icon = painterResource(R.drawable.ic_delete),
                        iconTint = Palette.keyPurple,
                    )

                    TitleListItem(
                        title = "Sandbox",
                        textColor = Palette.keyPurple,
                        icon = painterResource(R.drawable.ic_migration_tutorial_new_design),
                        iconTint = Palette.keyGreen,
                    ) {
                        navigator.push(SandboxScreen())
                    }

                    FDivider()

                    VSpacer()

                    FDivider()
                }
            }
        }

        // Visibility follows showSupportBottomSheet, and dismissing the sheet sets the flag back
        // to false. With skipPartiallyExpanded set to false, the sheet can rest half-expanded.
        FModalBottomSheet(
            show = showSupportBottomSheet,
            onDismissRequest = remember { { showSupportBottomSheet = false } },
            skipPartiallyExpanded = false
        ) {
            // Both actions clear the flag before navigating or opening the link, so the sheet is
            // already closed when the user comes back.
            SupportBSContent(
                onFeedbackClick = {
                    showSupportBottomSheet = false
                    navigator.push(FeedbackScreen())
                },
                onTelegramClick = {
                    showSupportBottomSheet = false
                    model.openTelegram()
                }
            )
        }
    }

    @Composable
    fun HandleNavResult(onFeedbackResult: (String) -> Unit) {
        val navigator = LocalNavigator.currentOrThrow
        // The result is read through a state delegate and is null when nothing has been stored
        // under "Feedback".
        val feedbackResult by navigator.getDataHolder().getResult<String>("Feedback")

        // Keyed on Unit, so the effect runs once when this composable enters composition and
        // forwards only the value present at that moment; a value arriving later while the screen
        // stays composed does not start it again.
        LaunchedEffect(Unit) {
            feedbackResult?.let { onFeedbackResult(it) }
        }
    }

    @Composable
    fun SupportBSContent(
        onFeedbackClick: () -> Unit,
        onTelegramClick: () -> Unit,
    ) {
        // Holds the content of the support sheet; it has no state of its own, and the caller
        // decides what each button does.
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            TitleText(
                text = stringResource(R.string.support_title),
                modifier = Modifier.padding(start = 32.dp, top = 36.dp, end = 32.dp)
            )

            VSpacer()

            // The 16 dp horizontal padding is set here for each item, because the Column has no
            // padding of its own.
            TitleListItem(
                title = stringResource(R.string.support_report_button),
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = onFeedbackClick
            )

            TitleListItem(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = stringResource(R.string.support_telegram_community_button),
                onClick = onTelegramClick
            )

            VSpacer()
        }
    }
}
