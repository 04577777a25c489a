/*
 * A Voyager screen that lets the user check cameras from a list for an invitation. It builds its
 * view model through a Hilt factory seeded with the given camera ids and collects the Orbit state.
 * Each camera is shown as a checkable row, and a tap on a row is passed to the view model. The
 * system back gesture and the top bar back button both go through handleBack, which either returns
 * the selected ids to the previous screen or, when nothing is selected, pops toward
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.popUntil
import io.evsavan.zalravio.application.utils.popWithResult
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.InvitationCamerasSelectionViewModel
import io.evsavan.zalravio.ui.component.CheckableCameraListItem
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState

data class InvitationCamerasSelectionScreen(
    private val availableCameraIds: List<String>,
) : UniqueScreen() {
    /**
     * The key is the same constant for every instance, whatever ids are passed in.
     */
    override val key = SCREEN_KEY

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        // The factory receives the constructor's ids, so the view model's starting data comes from
        // the caller, not from this screen.
        val model = getScreenModel<InvitationCamerasSelectionViewModel, InvitationCamerasSelectionViewModel.Factory> { factory ->
            factory.create(availableCameraIds)
        }

        val state = model.collectAsState()

        // Intercepting the system back here keeps it on the same result path as the toolbar arrow.
        BackHandler { handleBack(navigator, state) }

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = pluralStringResource(
                        R.plurals.cameras_plurals,
                        availableCameraIds.size,
                        availableCameraIds.size,
                    ),
                    onBackClick = {
                        handleBack(navigator, state)
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .background(
                        color = ZalravioTheme.colorScheme.surface,
                        shape = RoundedCornerShape(8.dp),
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Rows come from the view model's cameras list rather than from
                    // availableCameraIds directly.
                    items(state.value.cameras) { camera ->
                        val isSelected = remember(state.value.selectedCameras, camera) {
                            mutableStateOf(
                                state.value.selectedCameras.contains(camera)
                            )
                        }

                        CheckableCameraListItem(
                            camera = camera,
                            isInActionMode = true,
                            isChecked = isSelected.value,
                        ) {
                            model.onSelected(camera)
                        }

                    }
                }
            }
        }
    }

    /**
     * The state is read when back is triggered, so the latest selection is used. For example,
     * selected cameras with ids "a" and "b" pop with listOf("a", "b").
     */
    private fun handleBack(navigator: Navigator, state: State<InvitationCamerasSelectionViewModel.State>) {
        if (state.value.selectedCameras.isNotEmpty()) {
            navigator.popWithResult(state.value.selectedCameras.map { it.id })
        } else {
            // With an empty selection, no list is returned; the stack is popped up to the
            // InvitationLinkCreationScreen with inclusive set to true.
            navigator.popUntil(inclusive = true) { it is InvitationLinkCreationScreen }
        }
    }

    companion object {
        const val SCREEN_KEY = "InvitationCamerasSelectionScreen"
    }
}
