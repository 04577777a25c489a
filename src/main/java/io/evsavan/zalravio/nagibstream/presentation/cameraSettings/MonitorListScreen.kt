/*
 * Lists the monitors held in MonitorListViewModel's state, each row with its title and a delete
 * tile, or shows a Lottie animation when the list is empty. A tap on a delete tile only reports
 * the monitor to the view model. The view model then sets showDeletionDialog and selectedMonitor,
 * and the alert dialog answers with either deleteSelectedMonitor or onDialogDismissed. System back
 * and the top bar's back button share one handler that pops the navigator or hides the enclosing
 * bottom sheet.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FTopAppBar

class MonitorListScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // currentOrThrow throws when no bottom sheet navigator is provided, so this screen must be
        // hosted inside one.
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val viewModel = getViewModel<MonitorListViewModel>()
        // Every visible change, including the dialog and the list contents, comes from this
        // collected state rather than from local Compose state.
        val state by viewModel.state.collectAsState()

        // The composition is loaded even when monitors exist, so the empty state can appear at
        // once after the last deletion.
        val lottie by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_dashboard_empty))
        val progress by animateLottieCompositionAsState(lottie)

        // Pops the current screen, or hides the bottom sheet when there is nothing left to pop
        fun onBack(navigator: Navigator, bottomSheetNavigator: FBottomSheetNavigator) {
            // pop() returns false when this screen is the only one on the stack, and in that case
            // the whole sheet is closed instead.
            if (!navigator.pop()) bottomSheetNavigator.hide()
        }

        // Routing system back through the same function keeps it consistent with the top bar's
        // back arrow.
        BackHandler { onBack(navigator, bottomSheetNavigator) }

        FAlertDialog(
            show = state.showDeletionDialog,
            title = stringResource(R.string.monitor_list_dialog_title),
            message = stringResource(R.string.monitor_list_dialog_message, state.selectedMonitor?.title ?: ""),
            confirmButtonTitle = stringResource(R.string.monitor_list_dialog_confirm_button),
            dismissButtonTitle = stringResource(R.string.monitor_list_dialog_cancel_button),
            onConfirm = remember {
                {
                    // The handler is remembered from the first composition and carries no row
                    // data, so deletion acts on whichever monitor the view model currently has
                    // selected.
                    viewModel.deleteSelectedMonitor()
                }
            },
            onDismiss = {
                viewModel.onDialogDismissed()
            }
        )

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.monitor_list_title),
                    onBackClick = { onBack(navigator, bottomSheetNavigator) },
                )
            }
        ) { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues).fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // When the list is empty the column is replaced entirely by the centred animation.
                if (state.monitors.isNotEmpty()) {
                    LazyColumn(
                        Modifier.fillMaxSize().padding(16.dp)
                    ) {
                        // Keying by deviceId keeps row identity stable when an item is removed.
                        // Compose's lazy list throws if two monitors share a deviceId.
                        items(state.monitors, key = { it.deviceId }) { monitor ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // weight(1f) gives the title all width left after the fixed 76 dp
                                // tile and spacer, so long titles wrap instead of pushing the tile
                                // off screen.
                                Text(
                                    modifier = Modifier.weight(1f),
                                    text = monitor.title.orEmpty(),
                                )
                                Spacer(modifier = Modifier.width(12.dp))
                                Box(
                                    modifier = Modifier
                                        .height(76.dp)
                                        .width(76.dp)
                                        .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(12.dp))
                                ) {
                                    Icon(
                                        modifier = Modifier.align(Alignment.Center).padding(16.dp),
                                        imageVector = Icons.Outlined.Delete,
                                        contentDescription = "Delete",
                                        tint = MaterialTheme.colorScheme.onPrimary,
                                    )
                                    // The overlay is declared after the icon, so it sits on top
                                    // and makes the whole 76 dp tile tappable, not just the padded
                                    // icon.
                                    Box(
                                        modifier = Modifier
                                            .matchParentSize()
                                            .clickable {
                                                // This only opens the confirmation flow; nothing is
                                                // deleted until the dialog is confirmed.
                                                viewModel.onDeleteClick(monitor)
                                            }
                                    )
                                }
                            }
                            // This 8 dp gap follows every row, the last included, because it sits
                            // inside the item block.
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }
                } else {
                    // Progress is passed as a lambda so that each animation frame is read at draw
                    // time rather than during composition.
                    LottieAnimation(
                        composition = lottie,
                        progress = { progress },
                        modifier = Modifier.size(200.dp)
                    )
                }
            }
        }

    }
}
