/*
 * Builds the root composable of the main area. It shows a splash screen until a start handler
 * reports readiness, then lays out tab content inside an adaptive navigation suite, with a detail
 * overlay drawn above it. A single remembered MainNavController holds tab and detail state. It
 * drives the back-press decision, the nav bar's visibility and the tab host, and it reaches
 * descendants through a composition local, alongside a nav bar controller and a snackbar launcher.
 * Snackbars from children and from a camera start error all go through one SnackbarHostState,
 * launched in this screen's coroutine scope.
 */
package io.evsavan.zalravio.presentation.mobile.main.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldDefaults
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldLayout
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.NavBarController
import io.evsavan.zalravio.application.utils.navigator.NoScreenTransition
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.navigator.LocalNavBarController
import io.evsavan.zalravio.application.utils.SnackbarLauncher
import io.evsavan.zalravio.application.utils.LocalRootSnackbarLauncher
import io.evsavan.zalravio.presentation.kmm.SharedApplicationActionSheetHost
import io.evsavan.zalravio.presentation.kmm.SharedApplicationAlertHost
import io.evsavan.zalravio.presentation.kmm.SharedSaveToGalleryHost
import io.evsavan.zalravio.presentation.kmm.SharedSharingDialogHost
import io.evsavan.zalravio.presentation.mobile.main.tabs.DetailOverlayHost
import io.evsavan.zalravio.presentation.mobile.main.tabs.KeepAliveTabHost
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainTab
import io.evsavan.zalravio.presentation.mobile.main.tabs.LocalMainNavController
import io.evsavan.zalravio.presentation.mobile.main.viewmodel.MainViewModel
import io.evsavan.zalravio.presentation.mobile.start.view.SplashScreen
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.launch

/**
 * Length of the nav bar alpha animation; the suite's layout type switches to None only after this
 * fade reaches 0.
 */
private const val NAV_BAR_SLIDE_DURATION_MS = 300

class MainScreen : UniqueScreen(), ScreenTransition by NoScreenTransition() {

    @OptIn(ExperimentalMaterial3AdaptiveApi::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val viewModel: MainViewModel = getViewModel<MainViewModel>()

        // Starts false so the first frames show SplashScreen; only the onReady callback given to
        // StartingNavigationHandler sets it, and nothing here sets it back to false.
        var isReady by remember { mutableStateOf(false) }

        // Remembered so tab and detail state survive recomposition; the lambda supplies each tab's
        // root screen through rootScreenFor.
        val navController = remember {
            MainNavController(MainTab.Dashboard) { rootScreenFor(it) }
        }

        // Descendants reach navBarController through LocalNavBarController and flip this flag via
        // onShow and onHide; it is one of two conditions for the bar's target alpha.
        var showNavBar by remember { mutableStateOf(true) }
        val navBarController = remember {
            NavBarController(onShow = { showNavBar = true }, onHide = { showNavBar = false })
        }

        val unreadCount by viewModel.agentUnreadCount.collectAsState()
        val snackbarHostState = remember { SnackbarHostState() }
        // Lets descendants post a message without a scope of their own; each call launches
        // showSnackbar in this screen's scope, which suspends while earlier snackbars are showing.
        val snackbarLauncher = remember {
            SnackbarLauncher { message ->
                coroutineScope.launch { snackbarHostState.showSnackbar(message) }
            }
        }

        val hasVisibleSheet = bottomSheetNavigator.isVisible
        // Back is intercepted if a detail is open, the active tab can pop, or a tab other than
        // Dashboard is selected, and onBackPressed handles each case; on Dashboard with nothing to
        // pop, back falls through to the system. While a bottom sheet is visible the handler is
        // disabled, so this screen does not take that back press.
        val canPop = (navController.hasDetails || navController.activeTabCanPop ||
            navController.selectedTab != MainTab.Dashboard) && !hasVisibleSheet
        BackHandler(enabled = canPop) { navController.onBackPressed() }

        // Example: showNavBar true but activeTabCanPop true gives 0, so the bar fades out whenever
        // the active tab has screens above its root.
        val navBarTargetAlpha = if (showNavBar && !navController.activeTabCanPop) 1f else 0f
        val adaptiveInfo = currentWindowAdaptiveInfo()
        val configuration = NavigationSuiteScaffoldDefaults.calculateFromAdaptiveInfo(adaptiveInfo)
        // Animates toward the target over NAV_BAR_SLIDE_DURATION_MS; intermediate values are
        // passed to MainNavigationSuite as navBarAlpha.
        val navBarAlpha by animateFloatAsState(
            targetValue = navBarTargetAlpha,
            animationSpec = tween(durationMillis = NAV_BAR_SLIDE_DURATION_MS),
            label = "navBarSlide"
        )
        // The navigation suite is removed from the layout once it has fully faded out
        val navBarType = if (navBarAlpha > 0f) configuration else NavigationSuiteType.None

        // StartingNavigationHandler sits outside this if/else, so it is composed during the splash
        // as well as after it.
        if (!isReady) {
            SplashScreen()
        } else {
            Box(Modifier.fillMaxSize().background(ZalravioTheme.colorScheme.surfaceContainer)) {
                // layoutType follows navBarType, so the content takes the full area once the alpha
                // reaches 0; onTabSelected skips selectTab when the tapped tab is already
                // selected.
                NavigationSuiteScaffoldLayout(
                    navigationSuite = {
                        MainNavigationSuite(
                            navBarType = navBarType,
                            selectedTab = navController.selectedTab,
                            navBarAlpha = navBarAlpha,
                            unreadCount = unreadCount,
                            onTabSelected = { tab ->
                                if (navController.selectedTab != tab) navController.selectTab(tab)
                            }
                        )
                    },
                    layoutType = navBarType,
                ) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // These locals reach only the tab content; the snackbar host, the shared
                        // hosts and DetailOverlayHost are composed outside this provider.
                        CompositionLocalProvider(
                            LocalNavBarController provides navBarController,
                            LocalRootSnackbarLauncher provides snackbarLauncher,
                            LocalMainNavController provides navController
                        ) {
                            // activeTabVisible is false while any detail is open; MainTab.AiAgent
                            // is passed as the only preloaded tab.
                            KeepAliveTabHost(
                                selectedTab = navController.selectedTab,
                                modifier = Modifier.fillMaxSize(),
                                activeTabVisible = !navController.hasDetails,
                                preloadedTabs = persistentSetOf(MainTab.AiAgent),
                            ) { tab ->
                                TabNavigatorHost(tab = tab, controller = navController)
                            }
                        }
                        // The bottom padding equals the system navigation bar inset, so the
                        // snackbar sits above that bar at the bottom centre.
                        SnackbarHost(
                            hostState = snackbarHostState,
                            snackbar = { data -> Snackbar(data) },
                            modifier = Modifier
                                .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
                                .align(Alignment.BottomCenter)
                        )
                        // Composed after the tab host in the same Box, so these hosts are drawn
                        // above the tab content.
                        SharedApplicationAlertHost()
                        SharedApplicationActionSheetHost()
                        SharedSharingDialogHost()
                        SharedSaveToGalleryHost()
                    }
                }

                // Composed as the last child of the outer Box, so it is drawn over the whole
                // scaffold, navigation suite included.
                DetailOverlayHost(
                    controller = navController,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // onReady sets isReady; a camera start error only shows the generic common_error string
        // through the shared snackbar host.
        StartingNavigationHandler(
            viewModel = viewModel,
            controller = navController,
            onReady = { isReady = true },
            onCameraUnavailableError = {
                coroutineScope.launch {
                    // A camera that cannot be opened from a start event surfaces only as a generic
                    // error snackbar.
                    snackbarHostState.showSnackbar(context.getString(R.string.common_error))
                }
            }
        )
    }
}
