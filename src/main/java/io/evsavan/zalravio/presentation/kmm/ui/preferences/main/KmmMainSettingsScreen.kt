/*
 * Shows the main settings menu as a Voyager screen and routes each menu action to the settings
 * navigation object taken from the composition. Effects from the settings view model are collected
 * while the screen is composed: messages appear in a snackbar, and log URIs are handed to the
 * system share flow. String results that other screens left in the navigator's data holder are
 * passed to the view model as messages. Transitions come from an internal no-transition helper,
 * and the screen is parcelled by writing only its optional init mode.
 */
package io.evsavan.zalravio.presentation.kmm.ui.preferences.main

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.stack.StackEvent
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.transitions.ScreenTransition
import dev.icerock.moko.resources.desc.StringDesc
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.NoScreenTransition
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.share.shareFile
import io.evsavan.zalravio.presentation.kmm.navigation.LocalMainSettingsNavigation
import io.evsavan.zalravio.presentation.kmm.ui.preferences.SettingsInitMode
import io.evsavan.zalravio.presentation.kmm.ui.preferences.SettingsViewModel
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.main.MainPreferencesScene
import io.zalravio.kmpsharedpresentation.scenes.preferences.main.MainPreferencesScenePayload

/**
 * A null initMode is allowed, is passed unchanged to the appear side effects, and survives
 * parcelling as null.
 */
class KmmMainSettingsScreen(val initMode: SettingsInitMode? = null) :
    ScreenTransition,
    Parcelable,
    UniqueScreen() {

    /**
     * This helper supplies the enter, exit and z-index values, so opening or closing this screen
     * uses whatever it returns.
     */
    private val noScreenTransition = NoScreenTransition()

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val mainSettingsNavigation = LocalMainSettingsNavigation.current
        val uriHandler = LocalUriHandler.current
        val settingsViewModel = getScreenModel<SettingsViewModel>()
        val snackbarHostState = remember { SnackbarHostState() }

        // Keying on the view model restarts collection only when a different view model instance
        // is obtained. Because showSnackbar suspends until the snackbar is dismissed, later
        // effects wait in the collector until then.
        LaunchedEffect(settingsViewModel) {
            settingsViewModel.effects.collect { effect ->
                when (effect) {
                    is SettingsViewModel.Effect.ShowMessage ->
                        snackbarHostState.showSnackbar(effect.message)

                    is SettingsViewModel.Effect.ShareLogs ->
                        context.shareFile(effect.uri)
                }
            }
        }

        // Results from other screens go through settingsViewModel.showMessage instead of straight
        // to the snackbar host.
        HandleMainSettingsNavResult { message -> settingsViewModel.showMessage(message) }

        // Only the end-side safe-drawing inset is applied, so a cutout or navigation bar on the
        // trailing edge pads the content. Top and bottom insets are not applied here.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(WindowInsetsSides.End)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Each callback is remembered with the values it captures as keys, so the scene gets
            // the same lambda instances across recompositions. onAppear also keys on this screen,
            // so a screen with a different initMode gets a fresh lambda.
            MainPreferencesScene(
                onBack = remember(mainSettingsNavigation) { { mainSettingsNavigation.navigateBackFromSettingsTab() } },
                payload = MainPreferencesScenePayload(
                    showCameraphone = true,
                    onAppear = remember(mainSettingsNavigation, this) { { mainSettingsNavigation.applyAppearSideEffects(initMode) } },
                    onAccount = remember(mainSettingsNavigation) { { mainSettingsNavigation.openAccountSettings() } },
                    onPaymentAndBilling = remember(mainSettingsNavigation) { { mainSettingsNavigation.openPaymentsAndBilling() } },
                    onNotificationSettings = remember(mainSettingsNavigation) { { mainSettingsNavigation.openNotificationSettings() } },
                    onAiAgent = remember(mainSettingsNavigation) { { mainSettingsNavigation.showPlatformPickerSheet() } },
                    onLocationsAndRooms = remember(mainSettingsNavigation) { { mainSettingsNavigation.showLocationsAndRoomsSheet() } },
                    onDownloads = remember(mainSettingsNavigation) { { mainSettingsNavigation.pushDownloadsKmmScreen() } },
                    onUsersAndPermissions = remember(mainSettingsNavigation) { { mainSettingsNavigation.showUsersAndPermissionsSheet() } },
                    openUrl = remember(uriHandler, context) {
                        { uri: StringDesc -> uriHandler.openUri(uri.toString(context)) }
                    },
                    onSupport = remember(mainSettingsNavigation) { { mainSettingsNavigation.openFeedbackScreen() } },
                    onShareLogs = remember(settingsViewModel) { { settingsViewModel.shareHttpLogs() } },
                    onAbout = remember(mainSettingsNavigation) { { mainSettingsNavigation.showAboutSheet() } },
                    onPhoneAsSecurityCamera = remember(mainSettingsNavigation) { { mainSettingsNavigation.pushCameraphoneStart() } },
                )
            )

            // The snackbar host is declared after the scene in the Box, so it draws on top of the
            // scene, centred 8 dp above the bottom.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 8.dp),
                snackbar = { snackbarData -> Snackbar(snackbarData) }
            )
        }
    }

    /**
     * The effect keyed on Unit runs once each time this composable enters composition. It reports
     * whatever result values exist at that moment, the email result before the feedback result. A
     * value set later while the screen stays composed does not start it again.
     */
    @Composable
    private fun HandleMainSettingsNavResult(onNavigationResult: (message: String) -> Unit) {
        // currentOrThrow throws if no Voyager navigator is provided above this screen.
        val dataHolder = LocalNavigator.currentOrThrow.getDataHolder()
        val changeEmailResult by dataHolder.getResult<String>(CHANGE_EMAIL_OTP_SCREEN_KEY)
        val feedbackResult by dataHolder.getResult<String>("KmmFeedback")
        LaunchedEffect(Unit) {
            changeEmailResult?.let(onNavigationResult)
            feedbackResult?.let(onNavigationResult)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun enter(lastEvent: StackEvent): EnterTransition {
        return noScreenTransition.enter(lastEvent)
    }

    override fun exit(lastEvent: StackEvent): ExitTransition {
        return noScreenTransition.exit(lastEvent)
    }

    /**
     * Only initMode is written, so createFromParcel must read exactly one parcelable back in the
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(initMode, flags)
    }

    override fun zIndex(lastEvent: StackEvent): Float? {
        return noScreenTransition.zIndex(lastEvent)
    }

    companion object {
        /**
         * This key has to match the key the change-email OTP screen uses to store its result, or
         * that result is never seen here.
         */
        private const val CHANGE_EMAIL_OTP_SCREEN_KEY = "ChangeEmailOtp"

        @JvmField
        val CREATOR: Parcelable.Creator<KmmMainSettingsScreen> = Creator()
    }

    class Creator : Parcelable.Creator<KmmMainSettingsScreen> {
        override fun createFromParcel(parcel: Parcel): KmmMainSettingsScreen {
            // The class's own class loader is passed so that SettingsInitMode can be resolved when
            // the parcel is unmarshalled.
            val initMode = parcel.readParcelable<SettingsInitMode>(KmmMainSettingsScreen::class.java.classLoader)
            return KmmMainSettingsScreen(initMode)
        }

        /**
         * Each slot starts as null, as the Parcelable.Creator array contract expects.
         */
        override fun newArray(size: Int): Array<KmmMainSettingsScreen?> {
            return arrayOfNulls(size)
        }
    }
}
