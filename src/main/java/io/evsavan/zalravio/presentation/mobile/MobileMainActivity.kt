/*
 * Hosts the mobile UI in one Compose activity whose whole screen sits under a modal bottom sheet
 * navigator, with a companion that builds its launch intent. onCreate puts injected services into
 * composition locals, and then Content draws the sheet. The sheet's look (drag handle, max height,
 * fullscreen, fixed height, color, gestures) lives in Compose state, which the injected
 * FBottomSheetNavigator changes through callbacks it gets on each ON_START. The process id written
 * in onSaveInstanceState is read back in checkRestart to tell a restore in a new process from a
 * plain recreation. Orientation requests arrive through onScreenOrientationChanged, and the Glide
 * cache signatures are saved in onDestroy.
 */
package io.evsavan.zalravio.presentation.mobile

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.CurrentScreen
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.common.ui.LocalForceCompactWidth
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.common.utils.restartApp
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.LocalAnalyticsSender
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalFragmentManager
import io.evsavan.zalravio.application.utils.SafeUriHandler
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.application.utils.SnackbarLauncher
import io.evsavan.zalravio.application.utils.LocalRootSnackbarLauncher
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.glide.GlideCacheSignaturesHolder
import io.evsavan.zalravio.application.utils.navigator.bottomSheet.BottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.bottomSheet.HiddenBottomSheetScreen
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.presentation.mobile.main.view.ScreenOrientationHandler
import io.evsavan.zalravio.ui.component.LocalGlideCacheSignaturesHolder
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import kotlinx.coroutines.launch
import javax.inject.Inject
import java.util.LinkedHashMap

@AndroidEntryPoint
class MobileMainActivity : Hilt_MobileMainActivity(), ScreenOrientationHandler {
    /**
     * Shared with composables through LocalGlideCacheSignaturesHolder, and persisted with saveData
     * when the activity is destroyed.
     */
    @Inject
    lateinit var cacheSignaturesHolder: GlideCacheSignaturesHolder

    /**
     * Only read in checkRestart, to decide whether the restart toast is shown.
     */
    @Inject
    lateinit var buildConfigWrapper: BuildConfigWrapper

    /**
     * Exposed to the whole UI tree through LocalAnalyticsSender.
     */
    @Inject
    lateinit var analyticsSender: IAnalyticsSender

    /**
     * Links screens and the sheet: it is provided as LocalBottomSheetNavigator, and in Content it
     * receives the sheet navigator plus a setter for each sheet setting held in Compose state.
     */
    @Inject
    lateinit var fBottomSheetNavigator: FBottomSheetNavigator

    /**
     * Supplies the saved deeplink that is passed on when checkRestart restarts the app.
     */
    @Inject
    lateinit var deeplinkInteractor: IDeeplinkInteractor

    /**
     * Built on first use inside setContent, with this activity as its context, and then kept for
     * the activity's lifetime; it replaces the default LocalUriHandler for the whole tree.
     */
    private val uriHandler by lazy {
        SafeUriHandler(this)
    }

    companion object {
        /**
         * Bundle key for the process id that is written in onSaveInstanceState and compared in
         * checkRestart.
         */
        private const val PID_KEY = "pid_key"

        /**
         * Keys of the per-screen maps kept in screensSettings; each one maps to a Boolean flag.
         */
        private const val ShowDragHandleKey = "showDragHandle"
        private const val ForceMaxHeightKey = "forceMaxHeight"
        private const val FullscreenKey = "fullscreen"

        /**
         * A plain explicit intent with no extras or flags.
         */
        fun newIntent(context: Context): Intent = Intent(context, MobileMainActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // From API 34 the open transition is replaced with no animation, since both animation
        // resources are 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            @Suppress("DEPRECATION")
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, 0, 0)
        }

        super.onCreate(savedInstanceState)
        // The navigation bar gets a transparent scrim in both light and dark themes, so content
        // drawn behind it stays visible; the sheet handles insets itself through the modifiers in
        // Content.
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.auto(
                lightScrim = Palette.transparent.toArgb(),
                darkScrim = Palette.transparent.toArgb(),
            ),
        )
        // Runs after super.onCreate so the injected fields are ready; the content below is still
        // set even when a restart is started.
        checkRestart(savedInstanceState)

        setContent {
            ZalravioTheme {
                // Every composable in the tree, sheet content included, reads these activity-owned
                // objects from the locals instead of getting them as parameters.
                CompositionLocalProvider(
                    LocalFragmentManager provides supportFragmentManager,
                    LocalGlideCacheSignaturesHolder provides cacheSignaturesHolder,
                    LocalUriHandler provides uriHandler,
                    LocalBottomSheetNavigator provides fBottomSheetNavigator,
                    LocalAnalyticsSender provides analyticsSender
                ) {
                    Content(fBottomSheetNavigator)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the signatures are written each time this activity
        // instance goes away.
        cacheSignaturesHolder.saveData()
    }

    // Restarts the app when the activity is restored in a different process.
    private fun checkRestart(savedInstanceState: Bundle?) {
        // A null bundle means a fresh start, so there is nothing to compare. On a restore, the
        // saved id is compared as a string with this process's id. For example, a saved "1234"
        // against a current 5678 differs, which means the process was recreated since the state
        // was saved. A missing key gives null and also counts as different.
        if (savedInstanceState != null) {
            val pid = Process.myPid()
            val currentPid = pid.toString()
            val pidFromBundle = savedInstanceState.getString(PID_KEY)
            if (currentPid != pidFromBundle) {
                // The toast is only a visible marker in debug or beta builds; other builds restart
                // without it.
                if (buildConfigWrapper.isDebugOrBeta) {
                    Toast.makeText(this, "Restart!", Toast.LENGTH_LONG).show()
                }
                // Any deeplink the interactor still holds is passed on so it carries over the
                // restart; null is passed when there is none.
                restartApp(
                    context = this,
                    pendingDeeplinkUri = deeplinkInteractor.getSavedDeeplink().value?.deeplink
                )
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
    @Composable
    private fun Content(fBottomSheetNavigator: FBottomSheetNavigator) {
        // Caps the sheet at 93% of the window height, converted from pixels to dp: a 2000 px tall
        // window at density 2.5 gives 1860 px, which is 744 dp.
        val sheetMaxHeight = with(LocalDensity.current) { (currentWindowSize().height * 0.93f).toDp() }
        val colorScheme = ZalravioTheme.colorScheme
        // These flags survive activity recreation through rememberSaveable, and the sheet
        // navigator changes them through the callbacks passed to init.
        val showDragHandle = rememberSaveable { mutableStateOf(false) }
        val forceMaxHeight = rememberSaveable { mutableStateOf(false) }
        val fullscreen = rememberSaveable { mutableStateOf(false) }
        val sheetHeight = rememberSaveable { mutableFloatStateOf(0f) }
        // Held with plain remember, so after recreation it starts again from the theme surface
        // color.
        val sheetContainerColor = remember { mutableStateOf(colorScheme.surface) }
        val sheetEnabled = rememberSaveable { mutableStateOf(true) }
        // Keyed by screen instance, this holds the sheet flags that belonged to each screen on the
        // sheet stack. It and backStackSize use plain remember, so after recreation they start
        // empty and at 0, and the next stack change is then handled as a push.
        val screensSettings = remember { LinkedHashMap<Screen, Map<String, Any>>() }
        var backStackSize by remember { mutableIntStateOf(0) }
        val windowType = currentWindowType()

        // Fullscreen only takes effect on a portrait phone, where the sheet drops its corner
        // rounding; in every other case the top corners keep a 28 dp radius, even when fullscreen
        // is set.
        val shape = if (fullscreen.value && windowType is WindowType.PhonePortrait) {
            RoundedCornerShape(0)
        } else {
            RoundedCornerShape(
                topStart = 28.dp,
                topEnd = 28.dp
            )
        }
        // In portrait fullscreen, dragging is always off; elsewhere it follows what the navigator
        // last set through onGesturesEnabled.
        val sheetGesturesEnabled = if (fullscreen.value && windowType is WindowType.PhonePortrait) {
            false
        } else {
            sheetEnabled.value
        }
        BottomSheetNavigator(
            sheetContent = { bottomSheetNavigator ->
                LifecycleEventEffect(Lifecycle.Event.ON_START, LocalLifecycleOwner.current) {
                    // Runs on each ON_START, so after every return to the foreground the navigator
                    // is bound again to the current sheet navigator and to this composition's
                    // state holders.
                    fBottomSheetNavigator.init(
                        bottomSheetNavigator = bottomSheetNavigator,
                        onShowDragHandleChanged = { showDragHandle.value = it },
                        onForceMaxHeightChanged = { forceMaxHeight.value = it },
                        onFullscreenChanged = { fullscreen.value = it },
                        onSetSheetContentHeight = { sheetHeight.floatValue = it },
                        onSetSheetContainerColor = { sheetContainerColor.value = it },
                        onGesturesEnabled = { sheetEnabled.value = it },
                    )
                }

                // Stores the sheet settings of a pushed screen and restores them when going back to it.
                LaunchedEffect(bottomSheetNavigator.items) {
                    // Runs again whenever the list of sheet items changes, and compares its size
                    // with the size seen the time before.
                    val allItems = bottomSheetNavigator.items
                    val lastScreen = bottomSheetNavigator.lastItemOrNull
                    when {
                        // An empty stack and the hidden placeholder screen both mean the sheet is
                        // closed, so the stored settings and the remembered size are reset.
                        lastScreen == null -> {
                            backStackSize = 0
                            screensSettings.clear()
                        }

                        lastScreen is HiddenBottomSheetScreen -> {
                            backStackSize = 0
                            screensSettings.clear()
                        }

                        else -> {
                            // Example: with backStackSize 1, pushing a second screen makes items
                            // size 2, which is greater than 1, so the current flags are stored
                            // under the new top screen. Popping back to size 1 is not greater than
                            // 2, so the first screen's stored flags are applied again. A screen
                            // with no stored entry leaves the flags as they are.
                            if (allItems.size > backStackSize) {
                                // Only the three Boolean flags are stored; height, color and
                                // gesture settings are not brought back on going back.
                                screensSettings[lastScreen] = mapOf(
                                    ShowDragHandleKey to showDragHandle.value,
                                    ForceMaxHeightKey to forceMaxHeight.value,
                                    FullscreenKey to fullscreen.value,
                                )
                            } else {
                                screensSettings[lastScreen]?.let {
                                    // The map holds values as Any, so they are cast back here;
                                    // each one was written as a Boolean above.
                                    it[ShowDragHandleKey]?.let { value -> showDragHandle.value = value as Boolean }
                                    it[ForceMaxHeightKey]?.let { value -> forceMaxHeight.value = value as Boolean }
                                    it[FullscreenKey]?.let { value -> fullscreen.value = value as Boolean }
                                }
                            }
                            // Recorded after every push or pop so the next change can be told
                            // apart.
                            backStackSize = allItems.size
                        }
                    }
                }

                CompositionLocalProvider(
                    LocalForceCompactWidth provides true
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(
                                if (fullscreen.value && windowType is WindowType.PhonePortrait) {
                                    Modifier.fillMaxHeight()
                                } else {
                                    Modifier.heightIn(
                                        max = sheetMaxHeight,
                                        min = (if (forceMaxHeight.value) sheetMaxHeight else Dp.Unspecified)
                                    )
                                }
                            )
                    ) {
                        // The handle is hidden in portrait fullscreen even when showDragHandle is
                        // set, which matches the gestures being off there.
                        if (showDragHandle.value && (!fullscreen.value || windowType !is WindowType.PhonePortrait)) {
                            // The 16 dp padding around a 4 dp bar makes the handle row 36 dp tall,
                            // and RoundedCornerShape(50) rounds each end fully.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Box(
                                    modifier = Modifier
                                        .size(width = 32.dp, height = 4.dp)
                                        .background(
                                            color = ZalravioTheme.colorScheme.onSurfaceLow,
                                            shape = RoundedCornerShape(50)
                                        )
                                )
                            }
                        }
                        Box(
                            modifier = if (fullscreen.value && windowType is WindowType.PhonePortrait) {
                                Modifier
                            } else if (!fullscreen.value && windowType is WindowType.PhoneLandscape) {
                                Modifier
                                    .consumeWindowInsets(WindowInsets.systemBars)
                                    .height(if (sheetHeight.floatValue > 0) sheetHeight.floatValue.dp else Dp.Unspecified)
                            } else {
                                Modifier
                                    .consumeWindowInsets(WindowInsets.statusBars)
                                    .height(if (sheetHeight.floatValue > 0) sheetHeight.floatValue.dp else Dp.Unspecified)
                            },
                        ) {
                            // The scope and host state belong to this part of the composition, and
                            // the launcher is remembered so screens see the same instance across
                            // recompositions.
                            val coroutineScope = rememberCoroutineScope()
                            val snackbarHostState = remember { SnackbarHostState() }
                            val snackbarLauncher = remember {
                                // showSnackbar suspends until the snackbar is dismissed, so each
                                // message gets its own coroutine and the caller never waits.
                                SnackbarLauncher { message ->
                                    coroutineScope.launch {
                                        snackbarHostState.showSnackbar(message)
                                    }
                                }
                            }
                            // Screens shown through CurrentScreen reach this sheet's own snackbar
                            // host through LocalRootSnackbarLauncher.
                            CompositionLocalProvider(
                                LocalRootSnackbarLauncher provides snackbarLauncher,
                                content = {
                                    CurrentScreen()
                                },
                            )
                            // Drawn after the screen so it sits on top, pinned to the bottom
                            // center and lifted by the navigation bar inset.
                            SnackbarHost(
                                modifier = Modifier
                                    .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
                                    .align(Alignment.BottomCenter),
                                hostState = snackbarHostState,
                                snackbar = { data ->
                                    Card(
                                        modifier = Modifier.padding(horizontal = 12.dp),
                                        shape = RoundedCornerShape(12.dp),
                                        elevation = CardDefaults.elevatedCardElevation(4.dp),
                                        colors = CardDefaults.elevatedCardColors(
                                            containerColor = ZalravioTheme.colorScheme.primary,
                                        )
                                    ) {
                                        Text(
                                            modifier = Modifier
                                                .padding(16.dp)
                                                .fillMaxWidth(),
                                            text = data.visuals.message,
                                            style = ZalravioTheme.typography.bodyMedium,
                                            color = ZalravioTheme.colorScheme.onPrimary
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            },
            sheetGesturesEnabled = sheetGesturesEnabled,
            skipHalfExpanded = true,
            onSheetStateChanged = { state ->
                if (state == ModalBottomSheetValue.Hidden) {
                    // Once the sheet is fully hidden, the fixed height and the custom color are
                    // cleared, so the next sheet starts content-sized with the surface color; the
                    // Boolean flags are left as they are.
                    sheetHeight.floatValue = 0f
                    sheetContainerColor.value = colorScheme.surface
                }
            },
            sheetBackgroundColor = sheetContainerColor.value,
            sheetShape = shape,
            content = { EcosystemTheme() }
        )
    }

    /**
     * A null request releases the orientation lock, but only after 500 ms on the main thread; any
     * other value is applied at once.
     */
    override fun onScreenOrientationChanged(orientation: ScreenOrientation?) {
        if (orientation == null) {
            Handler(Looper.getMainLooper()).postDelayed({
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }, 500)
        } else {
            when (orientation) {
                ScreenOrientation.Portrait -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

                ScreenOrientation.ReversePortrait -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

                ScreenOrientation.Landscape -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }

                ScreenOrientation.ReverseLandscape -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // The id is written as a string because checkRestart reads it back with getString and
        // compares strings.
        val pid = Process.myPid()
        outState.putString(PID_KEY, pid.toString())
        super.onSaveInstanceState(outState)
    }
}
