/*
 * Hosts a nested Voyager navigator that starts on an EmptyScreen and waits for MainViewModel
 * events to replace its stack with the real first screens. The current screen is shown in a
 * Scaffold with a bottom bar, and back presses are routed through the nested navigator and then
 * its parent. Two periodic WorkManager jobs are scheduled when the content first appears.
 * NavBarController and isNavBarVisible connect child screens to the bottom bar.
 * shouldRouteToCameraphone passes the last starting route to the camera-added collector.
 * FNavBarItem is the themed item used to build navigation bar entries.
 */
package io.evsavan.zalravio.main.presentation.view

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.glide.ImageCacheCleaningWorker
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.remoteconfig.FetchRemoteConfigCleaningWorker
import io.evsavan.zalravio.cameraadded.CameraAddedScreen
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorScreen
import io.evsavan.zalravio.cameracontainer.presentation.view.MotionAlertsSettingsScreen
import io.evsavan.zalravio.cameralinkingfailure.CameraLinkingFailureScreen
import io.evsavan.zalravio.dashboard.presentation.view.DashboardScreen
import io.evsavan.zalravio.main.presentation.viewmodel.MainViewModel
import io.evsavan.zalravio.nagibstream.presentation.cameraphone.CameraphoneStartScreen
import io.evsavan.zalravio.nagibstream.presentation.profile.presentation.ProfileScreen
import io.evsavan.zalravio.ui.FAlertDialog
import io.evsavan.zalravio.ui.LoadingScreen
import io.evsavan.zalravio.ui.NavBarController
import io.evsavan.zalravio.ui.localNavBarController
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.time.Duration
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.painter.Painter
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class MainScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // EmptyScreen is only a placeholder until the first starting-navigation event calls
        // replaceAll. onBackPressed = null turns off the navigator's own back handling, so the
        // BackHandler below decides what a back press does.
        Navigator(EmptyScreen(), onBackPressed = null) {
            val context = LocalContext.current
            val navigator = LocalNavigator.currentOrThrow
            val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
            // Keyed on lastItem, so the flag is rebuilt after every push, pop or replace. It is
            // true only when the top screen is DashboardScreen or ProfileScreen, and it is passed
            // to BottomNav.
            val isRootScreen = remember(navigator.lastItem) {
                mutableStateOf(navigator.lastItem is DashboardScreen || navigator.lastItem is ProfileScreen)
            }
            // The single source of bar visibility. Screens change it only through the
            // NavBarController provided below, not by writing to it directly.
            val isNavBarVisible = remember { mutableStateOf(true) }
            val navBarController = remember {
                NavBarController(
                    show = { isNavBarVisible.value = true },
                    hide = { isNavBarVisible.value = false }
                )
            }

            // Enabled only when no bottom sheet is open and either this navigator or its parent
            // can pop. On back, the nested stack is popped first; pop() returns false for a
            // one-item stack, and then the parent is popped instead. For example, nested
            // [Dashboard] inside parent [A, MainScreen] pops MainScreen off the parent.
            BackHandler(
                enabled = (!bottomSheetNavigator.isVisible && (navigator.canPop || navigator.parent?.canPop ?: false)),
                onBack = {
                    if (!navigator.pop()) (navigator.parent ?: navigator).pop()
                }
            )

            // Keyed on Unit, so this runs once each time the content enters composition. Because
            // both jobs use the KEEP policy, enqueuing them again while already scheduled changes
            // nothing.
            LaunchedEffect(Unit) {
                enqueueImageCacheCleaningWork(context)
                enqueueRemoteConfigCleaningWork(context)
            }

            Scaffold(
                bottomBar = { BottomNav(isRootScreen, isNavBarVisible, navigator) },
                content = { paddings ->
                    CompositionLocalProvider(localNavBarController provides navBarController) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(paddings)
                                .background(Color.Black)
                        ) {
                            // CurrentScreen renders the top of the nested navigator. The Spacer
                            // after it leaves 56 dp empty at the bottom of the black column.
                            CurrentScreen()
                            Spacer(Modifier.height(56.dp))
                        }
                    }
                }
            )

            // Called inside the Navigator lambda, so LocalNavigator inside the handler resolves to
            // the nested navigator and not the parent.
            StartingNavigationHandler()
        }
    }

    /**
     * Turns MainViewModel's starting-navigation events and camera-added updates into stack
     * replacements, bottom sheets, a promocode dialog and a loading overlay, using remembered
     * flags local to this composable.
     */
    @Composable
    private fun StartingNavigationHandler() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val viewModel: MainViewModel = getViewModel()
        val showLoading = remember { mutableStateOf(false) }
        val shouldRouteToCameraphone = remember { mutableStateOf(false) }
        val shouldShowPromocodeDialog = remember { mutableStateOf(false) }
        val promocodeFragment = remember { mutableStateOf("") }

        // Each of these helpers replaces the whole stack and puts DashboardScreen under the
        // target, so back from the target lands on the dashboard.
        fun Navigator.navToCameraAdded(cameraIds: List<String>) {
            replaceAll(listOf<UniqueScreen>(DashboardScreen(), CameraAddedScreen(cameraIds)))
        }

        fun Navigator.navToLinkingFailureScreen() {
            replaceAll(listOf<UniqueScreen>(DashboardScreen(), CameraLinkingFailureScreen()))
        }

        // Stays on an open camera monitor, goes back to one in the stack, or starts the cameraphone flow anew
        fun Navigator.navToCameraphone() {
            if ((lastItem as? MonitorScreen)?.containerType?.isCamera == true) return
            // popUntil keeps the first matching camera monitor and removes everything above it.
            // For example, [Dashboard, Monitor(camera), Settings] becomes [Dashboard,
            // Monitor(camera)].
            if (items.any { it is MonitorScreen && it.containerType.isCamera }) {
                popUntil { it is MonitorScreen && it.containerType.isCamera }
                return
            }
            replaceAll(listOf<UniqueScreen>(DashboardScreen(), CameraphoneStartScreen()))
        }

        fun Navigator.navToDashboard(promocode: String? = null) {
            replaceAll(DashboardScreen(promocode))
        }

        // A null group falls back to "common". The dashboard is placed under the monitor so back
        // leads there.
        fun Navigator.navToMonitor(cameraId: Long?, group: String?) {
            replaceAll(
                listOf<UniqueScreen>(
                    DashboardScreen(),
                    MonitorScreen(ContainerType.MONITOR, cameraId, group ?: "common")
                )
            )
        }

        fun Navigator.navToProfile() {
            replaceAll(ProfileScreen())
        }

        // The dialog below reads both states, so the text and the visibility are set together from
        // the event's fragment.
        fun showPromocodeDialog(
            isDialogShown: MutableState<Boolean>,
            dialogText: MutableState<String>,
            promocode: String
        ) {
            isDialogShown.value = true
            dialogText.value = promocode
        }

        fun FBottomSheetNavigator.showMotionAlertsSettings(onDismiss: () -> Unit) {
            show(MotionAlertsSettingsScreen(onDismiss))
        }

        // Keyed on viewModel, so collection restarts only if the view model instance changes.
        // launchIn(this) ties the collection to the effect's scope, which is cancelled when the
        // handler leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.startingNavigationFlow.onEach { event ->
                when (event) {
                    is MainViewModel.StartingNavigationEvent.NavigateToDashboard -> {
                        // Records that the last starting route was the dashboard, so later
                        // camera-added updates open the monitor instead of the cameraphone flow.
                        shouldRouteToCameraphone.value = false
                        navigator.navToDashboard()
                    }

                    MainViewModel.StartingNavigationEvent.NavigateToCameraphone -> {
                        // Set before navigating, so any later camera-added update also routes back
                        // to the cameraphone screen.
                        shouldRouteToCameraphone.value = true
                        navigator.navToCameraphone()
                    }

                    is MainViewModel.StartingNavigationEvent.NavigateToMonitor ->
                        navigator.navToMonitor(event.cameraId, event.group)

                    MainViewModel.StartingNavigationEvent.NavigateToProfile -> navigator.navToProfile()
                    is MainViewModel.StartingNavigationEvent.NavigateToCameraAdded ->
                        navigator.navToCameraAdded(event.cameraIds)

                    MainViewModel.StartingNavigationEvent.NavigateToLinkingFailure ->
                        navigator.navToLinkingFailureScreen()

                    is MainViewModel.StartingNavigationEvent.ShowMotionAlertsSettings ->
                        bottomSheetNavigator.showMotionAlertsSettings(event.onDismiss)

                    // showLoading only toggles the LoadingScreen at the end of this composable; it
                    // does not affect the navigation stack.
                    MainViewModel.StartingNavigationEvent.ShowLoading -> showLoading.value = true
                    MainViewModel.StartingNavigationEvent.HideLoading -> showLoading.value = false
                    is MainViewModel.StartingNavigationEvent.ShowPromocodeDialog -> showPromocodeDialog(
                        shouldShowPromocodeDialog,
                        promocodeFragment,
                        event.promocodeFragment
                    )
                }
            }.launchIn(this)
        }
        LaunchedEffect(viewModel) {
            // drop(1) skips the first value emitted at collection start, so only later updates
            // navigate. A null camera is ignored. A non-null camera goes to the cameraphone flow
            // if the last starting route set the flag, or else to that camera's monitor with the
            // default group.
            viewModel.cameraAddedState.drop(1).onEach { camera ->
                if (camera != null && shouldRouteToCameraphone.value) {
                    navigator.navToCameraphone()
                } else if (camera != null) {
                    navigator.navToMonitor(camera.id, null)
                }
            }.launchIn(this)
        }

        // Confirming replaces the stack with a DashboardScreen created without the promocode. Only
        // dismissing sets the visibility flag back to false.
        FAlertDialog(
            isVisible = shouldShowPromocodeDialog.value,
            headerText = stringResource(R.string.promocode_activation_title),
            bodyText = promocodeFragment.value,
            buttonText = stringResource(R.string.promocode_activation_confirmation_button),
            onButtonClick = {
                navigator.replaceAll(DashboardScreen())
            },
            onDismiss = {
                shouldShowPromocodeDialog.value = false
            }
        )
        // Shown while the most recent loading event was ShowLoading, and removed again by
        // HideLoading.
        if (showLoading.value) LoadingScreen()
    }

    /**
     * Schedules ImageCacheCleaningWorker every 4 hours under the unique name
     * "image_cache_cleaning". Because of KEEP, an already scheduled job keeps its old request, so
     * changing the period here has no effect until that work is cancelled.
     */
    internal fun enqueueImageCacheCleaningWork(context: Context) {
        val cleaningRequest = PeriodicWorkRequest.Builder(
            ImageCacheCleaningWorker::class.java,
            Duration.ofHours(4),
        ).build()

        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                "image_cache_cleaning",
                ExistingPeriodicWorkPolicy.KEEP,
                cleaningRequest
            )
    }

    /**
     * Same pattern with a 7-day period under "remote_config_cleaning_key". Renaming the key would
     * schedule a second job next to any existing one instead of replacing it.
     */
    internal fun enqueueRemoteConfigCleaningWork(context: Context) {
        val cleaningRequest = PeriodicWorkRequest.Builder(
            FetchRemoteConfigCleaningWorker::class.java,
            Duration.ofDays(7),
        ).build()

        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                "remote_config_cleaning_key",
                ExistingPeriodicWorkPolicy.KEEP,
                cleaningRequest
            )
    }
}

/**
 * Navigation bar item themed with ZalravioTheme colours. The label doubles as the icon's content
 * description, so it should be a readable, localised string.
 */
@Composable
fun RowScope.FNavBarItem(
    label: String,
    iconPainter: Painter,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Selected items use onPrimaryContainer for the icon over a primaryContainer indicator and
    // onSurface for the text. Unselected icons and text both use onSurfaceVariant.
    NavigationBarItem(
        selected = selected,
        onClick = onClick,
        icon = {
            Icon(
                painter = iconPainter,
                contentDescription = label
            )
        },
        label = {
            Text(
                text = label,
            )
        },
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = ZalravioTheme.colorScheme.onPrimaryContainer,
            selectedTextColor = ZalravioTheme.colorScheme.onSurface,
            indicatorColor = ZalravioTheme.colorScheme.primaryContainer,
            unselectedIconColor = ZalravioTheme.colorScheme.onSurfaceVariant,
            unselectedTextColor = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    )
}
