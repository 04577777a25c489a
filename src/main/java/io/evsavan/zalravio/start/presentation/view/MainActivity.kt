/*
 * Hosts the app's Compose UI under a bottom sheet navigator, with three sheet layout flags held in
 * saveable state. BottomSheetInit hands setters for those flags to FBottomSheetNavigator on every
 * composition of the sheet content. BottomSheetSettingsSync, relaunched whenever the top sheet
 * screen changes, saves or restores the flags per screen. The sheet's shape and height are derived
 * from the flags and the top screen. A process id stored in the saved state sends the user back
 * through DeeplinkActivity after the process was recreated. Orientation requests from screens
 * become requestedOrientation values.
 */
package io.evsavan.zalravio.start.presentation.view

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.CurrentScreen
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.glide.GlideCacheSignaturesHolder
import io.evsavan.zalravio.application.utils.navigator.bottomSheet.BottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.bottomSheet.HiddenBottomSheetScreen
import io.evsavan.zalravio.deeplink.presentation.view.DeeplinkActivity
import io.evsavan.zalravio.main.presentation.view.ScreenOrientationHandler
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), ScreenOrientationHandler {

    @Inject
    lateinit var cacheSignaturesHolder: GlideCacheSignaturesHolder

    @Inject
    lateinit var fBottomSheetNavigator: FBottomSheetNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before content is set, so the system bar insets used for the
        // sheet height apply from the first frame.
        enableEdgeToEdge()
        checkRestart(savedInstanceState)
        setContent {
            ZalravioTheme {
                Content(fBottomSheetNavigator)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Persists the Glide cache signatures each time the activity is destroyed.
        cacheSignaturesHolder.saveData()
    }

    // After the process was recreated, start again from the deeplink entry point.
    private fun checkRestart(savedInstanceState: Bundle?) {
        // A first launch has no saved state, so no check is made.
        if (savedInstanceState != null) {
            // Within the same process the stored pid matches, so nothing happens. A new process
            // has a different pid. A missing key yields null, which never equals the string, so
            // that also restarts.
            if (android.os.Process.myPid().toString() != savedInstanceState.getString(PID_KEY)) {
                val restartIntent = Intent(applicationContext, DeeplinkActivity::class.java).apply {
                    // CLEAR_TASK removes this activity's task before DeeplinkActivity starts, and
                    // it only takes effect together with NEW_TASK.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(restartIntent)
                finish()
            }
        }
    }

    @Composable
    fun Content(navigator: FBottomSheetNavigator) {
        val configuration = LocalConfiguration.current
        // The height cap is 97% of the screen height; for example, an 800 dp screen gives 776 dp.
        val maxHeight = (configuration.screenHeightDp * 0.97f).dp
        // rememberSaveable keeps the three flags across activity recreation. The defaults are:
        // handle shown, no forced max height, not fullscreen.
        val showDragHandle = rememberSaveable { mutableStateOf(true) }
        val forceMaxHeight = rememberSaveable { mutableStateOf(false) }
        val fullscreen = rememberSaveable { mutableStateOf(false) }

        // Plain remember, so the per-screen settings are lost when the activity is recreated,
        // while the flags themselves survive.
        val screensSettings = remember { mutableMapOf<Screen, Map<String, Any>>() }
        // Remembered state holder for an Int, updated through the lambda below; the value
        // survives recompositions.
        val backStackSize = remember { mutableStateOf(0) }

        // Fullscreen drops the rounded top corners to a square shape. skipHalfExpanded keeps the
        // sheet from stopping at a half-expanded state.
        BottomSheetNavigator(
            sheetShape = if (fullscreen.value) RoundedCornerShape(0) else RoundedCornerShape(
                topStart = 28.dp,
                topEnd = 28.dp
            ),
            sheetBackgroundColor = ZalravioTheme.colorScheme.surface,
            skipHalfExpanded = true,
            sheetContent = { bottomSheetNavigator ->
                SideEffect(
                    BottomSheetInit(
                        fBottomSheetNavigator = navigator,
                        bottomSheetNavigator = bottomSheetNavigator,
                        showDragHandle = showDragHandle,
                        forceMaxHeight = forceMaxHeight,
                        fullscreen = fullscreen
                    )
                )
                LaunchedEffect(bottomSheetNavigator.lastItemOrNull) {
                    // Each launch reads backStackSize.value at that moment. Because the effect is
                    // keyed on the top screen, it reruns after every push, pop or replace, and a
                    // running sync is cancelled if the top screen changes again.
                    BottomSheetSettingsSync(
                        bottomSheetNavigator = bottomSheetNavigator,
                        backStackSize = backStackSize.value,
                        updateBackStackSize = { backStackSize.value = it },
                        screensSettings = screensSettings,
                        showDragHandle = showDragHandle,
                        forceMaxHeight = forceMaxHeight,
                        fullscreen = fullscreen
                    )()
                }

                val sheetContentHeight = if (bottomSheetNavigator.lastItemOrNull is HiddenBottomSheetScreen) {
                    // A hidden screen keeps only the bottom system bar inset as height, so the
                    // sheet shrinks to a strip instead of closing. getBottom returns pixels, here
                    // converted to dp.
                    with(LocalDensity.current) { WindowInsets.systemBars.getBottom(this).toDp() }
                } else {
                    // With forceMaxHeight the sheet asks for the 97% cap; otherwise it asks for
                    // the full screen height in dp.
                    if (forceMaxHeight.value) {
                        maxHeight
                    } else {
                        LocalConfiguration.current.screenHeightDp.dp
                    }
                }

                Box(modifier = Modifier.heightIn(max = maxHeight)) {
                    // The height is the animated target, so switching between a hidden screen's
                    // strip and a full sheet cross-fades the content over 150 ms, with the fade in
                    // and the fade out running together.
                    AnimatedContent(
                        targetState = sheetContentHeight,
                        transitionSpec = {
                            fadeIn(
                                animationSpec = TweenSpec(150, 0, FastOutLinearInEasing),
                            ).togetherWith(
                                fadeOut(
                                    animationSpec = TweenSpec(150, 0, FastOutLinearInEasing)
                                )
                            )
                        },
                        label = ""
                    ) { screenHeight ->
                        Box(modifier = Modifier.height(screenHeight)) {
                            // Only the top screen is drawn; an empty stack draws nothing inside
                            // the sized box.
                            bottomSheetNavigator.lastItemOrNull?.Content()
                        }
                    }
                }
            },
            content = {
                CurrentScreen()
            }
        )
    }

    /**
     * Both portrait variants map to plain portrait; only landscape has a separate reverse value.
     */
    override fun onScreenOrientationChanged(orientation: ScreenOrientation) {
        requestedOrientation = when (orientation) {
            ScreenOrientation.Portrait, ScreenOrientation.ReversePortrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ScreenOrientation.Landscape -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ScreenOrientation.ReverseLandscape -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current pid so checkRestart can tell a recreation in the same process from
        // one in a new process.
        outState.putString(PID_KEY, android.os.Process.myPid().toString())
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val PID_KEY: String = "pid_key"
        private const val ShowDragHandleKey: String = "showDragHandle"
        private const val ForceMaxHeightKey: String = "forceMaxHeight"
        private const val FullscreenKey: String = "fullscreen"

        /**
         * Builds an explicit intent with no extras or flags; callers add any flags they need.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
