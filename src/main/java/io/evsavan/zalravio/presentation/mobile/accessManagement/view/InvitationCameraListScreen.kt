/*
 * Shows a list of cameras that the user can check or uncheck while setting up an invitation, and
 * hands the chosen camera ids back when the user leaves. The screen builds its view model through
 * a Hilt factory seeded with the incoming selected ids, then collects the view model's state so
 * the title count and each row's checkmark follow the current selection. Row taps go to the view
 * model's onSelected. The system back gesture and the toolbar arrow both run onBack, which returns
 * the ids or, when nothing is selected, pops the stack with a predicate targeting
 * InvitationLinkCreationScreen.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.popUntil
import io.evsavan.zalravio.application.utils.popWithResult
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.InvitationCamerasListViewModel
import io.evsavan.zalravio.ui.component.CheckableCameraListItem
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState

data class InvitationCameraListScreen(
    private val availableCameraIds: List<String>,
    private val selectedCameraIds: List<String>,
) : UniqueScreen() {

    /**
     * The key comes from the companion constant, so every instance shares one key whatever camera
     * ids it was built with.
     */
    override val key: ScreenKey = SCREEN_KEY

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory receives only selectedCameraIds, so the view model starts from the caller's
        // current selection.
        val viewModel: InvitationCamerasListViewModel =
            getScreenModel<InvitationCamerasListViewModel, InvitationCamerasListViewModel.Factory> { factory ->
                factory.create(selectedCameraIds)
            }
        val state = viewModel.collectAsState()
        val onBackAction = {
            onBack(navigator, state)
        }

        // The back gesture and the toolbar's onBackClick share one lambda, so leaving by either
        // path applies the same result logic.
        BackHandler(onBack = onBackAction)
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = pluralStringResource(
                        R.plurals.cameras_plurals,
                        state.value.selectedCameras.size,
                        state.value.selectedCameras.size,
                    ),
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    onBackClick = onBackAction
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { paddings ->
            Box(
                modifier = Modifier
                    .padding(paddings)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .background(
                        color = ZalravioTheme.colorScheme.surface,
                        shape = RoundedCornerShape(8.dp)
                    )
            ) {
                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    items(state.value.cameras) { item ->
                        val isSelected by remember(state.value.selectedCameras, item) {
                            mutableStateOf(state.value.selectedCameras.contains(item))
                        }
                        CheckableCameraListItem(
                            item,
                            Modifier,
                            true,
                            isSelected,
                            true,
                            true,
                            onClick = remember { { viewModel.onSelected(item) } }
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads state at call time, so it sees the latest selection rather than one captured earlier.
     */
    private fun onBack(
        navigator: Navigator,
        state: State<InvitationCamerasListViewModel.State>
    ) {
        if (state.value.selectedCameras.isNotEmpty()) {
            // Only ids go back, so two selected cameras yield a list of their two id strings.
            val cameraIds = state.value.selectedCameras.map { it.id }
            navigator.popWithResult(cameraIds)
        } else {
            // An empty selection sends no result and instead pops with inclusive set and a
            // predicate matching InvitationLinkCreationScreen.
            navigator.popUntil(inclusive = true) { it is InvitationLinkCreationScreen }
        }
    }

    companion object {
        const val SCREEN_KEY = "InvitationCamerasSelectionScreen"
    }
}
