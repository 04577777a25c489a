/*
 * Works as a launcher screen: it shows a splash screen, passes the window type and any deep link
 * URI to MainActivityViewModel, and then hands off to either the TV or the mobile activity before
 * finishing itself. Compose content is wrapped in the app theme, and the injected analytics sender
 * is provided to all composables below it. Content collects the view model's events. StartMainApp
 * opens the matching activity, while ShowDeviceTypeSelector swaps the splash for a two-button
 * picker. A click on either button reports the choice back to the view model. Deep links that
 * arrive while the activity is running come in through onNewIntent and pendingDeepLinkIntent.
 */
package io.evsavan.zalravio.presentation

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.common.log.logde
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.LocalAnalyticsSender
import io.evsavan.zalravio.application.utils.sharedPref.model.DeviceType
import io.evsavan.zalravio.presentation.MainActivityViewModel.Event
import io.evsavan.zalravio.presentation.mobile.MobileMainActivity
import io.evsavan.zalravio.presentation.mobile.start.view.SplashScreen
import io.evsavan.zalravio.presentation.tv.TVActivity
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var analyticsSender: IAnalyticsSender

    private val viewModel: MainActivityViewModel by viewModels()

    /**
     * Held as Compose state so that assigning a new intent from onNewIntent restarts the
     * LaunchedEffect keyed on it in Content. The value is never cleared after it has been handled.
     */
    private var pendingDeepLinkIntent: Intent? by mutableStateOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the splash attaches to this activity. The exit listener
        // removes the splash view at once, with no exit animation.
        installSplashScreen().setOnExitAnimationListener {
            it.remove()
        }
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            ZalravioTheme {
                // analyticsSender is injected by Hilt during super.onCreate, so it is already set
                // when this lambda first runs.
                CompositionLocalProvider(LocalAnalyticsSender provides analyticsSender) {
                    Content()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        logde("onNewIntent MainActivity ${intent.extras}")
        // Replaces the activity's intent so later reads of `intent` see this one rather than the
        // launch intent.
        setIntent(intent)
        // Intents without a matching URI only replace the intent and do not re-run init.
        if (isDeepLinkExist(intent)) {
            pendingDeepLinkIntent = intent
        }
    }

    @Composable
    private fun Content() {
        val windowType = currentWindowType()
        // Keyed on the window type, so the view model is told again each time the window type
        // changes, for example after a resize.
        LaunchedEffect(windowType) { viewModel.setWindowType(windowType) }

        // Runs once, on the launch intent. The deep link check guarantees that data is non-null,
        // so toString yields the URI rather than "null".
        LaunchedEffect(Unit) {
            if (isDeepLinkExist(intent)) {
                viewModel.init(intent.data.toString())
            } else {
                viewModel.init(null)
            }
        }

        // The state starts as null, so the first run does nothing and the launch link is left to
        // the effect above. Each later deep link calls init again with its own URI.
        LaunchedEffect(pendingDeepLinkIntent) {
            pendingDeepLinkIntent?.let {
                viewModel.init(it.data.toString())
            }
        }

        var showDeviceTypeSelector by remember { mutableStateOf(false) }

        LaunchedEffect(Unit) {
            // Collects for as long as Content stays in composition, so events emitted at any point
            // during the splash or the selector are handled here.
            viewModel.events.collect { event ->
                when (event) {
                    is Event.StartMainApp -> {
                        // Launched as a child coroutine so that collection continues during the
                        // 100 ms wait before this activity starts the next one and finishes.
                        launch {
                            delay(100.milliseconds)
                            startMainApp(event.deviceType)
                        }
                    }

                    Event.ShowDeviceTypeSelector -> {
                        // Nothing here resets this flag, so once the selector is shown it stays on
                        // screen until an activity change.
                        showDeviceTypeSelector = true
                    }
                }
            }
        }

        if (showDeviceTypeSelector) {
            DeviceTypeSelector()
        } else {
            SplashScreen()
        }
    }

    @Composable
    private fun DeviceTypeSelector() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ZalravioTheme.colorScheme.surface),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                FText(
                    text = stringResource(R.string.init_device_type_title),
                    style = ZalravioTheme.text.titleLarge,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                VSpacer(24.dp)
                // The row takes 60% of the width. Both buttons use weight 1, so they split what is
                // left after the 36 dp spacer equally.
                Row(
                    modifier = Modifier.fillMaxWidth(0.6f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    TypeSelectionButton(DeviceType.Tv)
                    HSpacer(36.dp)
                    TypeSelectionButton(DeviceType.Mobile)
                }
            }
        }
    }

    @Composable
    private fun RowScope.TypeSelectionButton(type: DeviceType) {
        // The focus requester, shape and focus flag are remembered per button, so each of the two
        // buttons keeps its own focus state.
        val focusRequester = remember { FocusRequester() }
        val shape = remember { RoundedCornerShape(12.dp) }
        var isFocused by remember { mutableStateOf(false) }

        Column(
            modifier = Modifier
                .weight(1f)
                .background(
                    color = ZalravioTheme.colorScheme.surfaceContainerLow,
                    shape = shape,
                )
                .border(
                    width = 2.dp,
                    color = if (isFocused) ZalravioTheme.colorScheme.primary else Palette.transparent,
                    shape = shape,
                )
                .padding(24.dp)
                .onFocusChanged {
                    isFocused = it.isFocused
                }
                .focusRequester(focusRequester)
                .focusable()
                .clickable {
                    // The click only reports the type. Leaving the screen waits for the view model
                    // to emit StartMainApp.
                    viewModel.setDeviceType(type)
                },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = painterResource(
                    if (type == DeviceType.Tv) R.drawable.ic_tv_100 else R.drawable.ic_tablet_100
                ),
                contentDescription = null,
                modifier = Modifier.size(200.dp),
                tint = ZalravioTheme.colorScheme.onSurface,
            )
            FText(
                text = stringResource(
                    if (type == DeviceType.Tv) R.string.init_device_type_tv else R.string.init_device_type_tablet
                ),
                style = ZalravioTheme.text.titleLarge,
                color = ZalravioTheme.colorScheme.onSurface,
            )
        }

        // Only the TV button requests focus when it first appears, giving remote navigation a
        // starting point. The Mobile button gains focus only when the user moves to it.
        LaunchedEffect(type) {
            if (type == DeviceType.Tv) {
                focusRequester.requestFocus()
            }
        }
    }

    /**
     * A deep link is any intent carrying a URI whose scheme is "zalravio" or "https"; intents with
     * no data or another scheme start the app normally.
     */
    private fun isDeepLinkExist(intent: Intent) = intent.data != null &&
            intent.data?.scheme in listOf("zalravio", "https")

    private fun startMainApp(deviceType: DeviceType) {
        // DeviceType.Tv selects TVActivity; any other value falls through to the mobile activity.
        val intent = if (deviceType == DeviceType.Tv) {
            getIntentForTv()
        } else {
            getIntentForMobile()
        }
        // On API 34 and later, the open and close transitions are set to 0 before startActivity,
        // which disables both animations. Older versions use overridePendingTransition, which must
        // come right after startActivity to take effect.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                0,
                0,
            )
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                0,
                0,
            )
            startActivity(intent)
        } else {
            startActivity(intent)
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
        // Finishing removes this launcher from the back stack, so pressing back in the started
        // activity does not return to the splash.
        finish()
    }

    /**
     * With SINGLE_TOP and CLEAR_TOP, an existing instance of the target activity in the task is
     * brought forward, and activities above it are cleared, instead of a second copy being
     * stacked.
     */
    private fun getIntentForMobile() = MobileMainActivity.newIntent(this)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

    private fun getIntentForTv() = Intent(this, TVActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
}
