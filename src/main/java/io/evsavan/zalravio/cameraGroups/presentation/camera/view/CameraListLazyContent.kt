/*
 * Fills a lazy list with one reorderable, checkable row per camera, or with a single empty-state
 * row when there are no cameras. Camera data, selection mode and the selected cameras come in as
 * Compose state, so reading them during composition or clicks always sees current values. Clicks
 * are forwarded to CameraListViewModel.selectItem. Dragging uses the shared reorderable list state
 * for both the row wrapper and the long-press drag detector.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.CameraListViewModel
import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi

import kotlinx.collections.immutable.ImmutableList

import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorderAfterLongPress

internal class CameraListLazyContent(
    private val cameras: MutableState<ImmutableList<CameraDashboardUi>>,
    private val reorderableLazyListState: ReorderableLazyListState,
    private val viewModel: CameraListViewModel,
    private val selectionMode: MutableState<Boolean>,
    private val selectedCameras: State<ImmutableList<CameraDashboardUi>>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // A non-empty list renders camera rows; otherwise the empty-state branch below runs.
        if (!cameras.value.isNullOrEmpty()) {
            val cameraList = cameras.value ?: emptyList()

            // Rows are keyed by camera id so the reorder state can follow a row while it moves;
            // ids must be unique, because duplicate keys in a lazy list throw.
            lazyColumn.items(
                items = cameraList,
                key = { it.id },
                itemContent = { item ->
                    ReorderableItem(
                        reorderableLazyListState,
                        key = item.id,
                    ) { isDragging ->
                        val elevation by animateDpAsState(if (isDragging) 16.dp else 0.dp, label = "drag list item")
                        // Remembered without keys, so the lambda is kept across recompositions and
                        // reads selectionMode when clicked; outside selection mode a tap on the
                        // check icon does nothing.
                        val onCheckIconClick = remember<() -> Unit> {
                            {
                                if (selectionMode.value) {
                                    viewModel.selectItem(item)
                                }
                            }
                        }
                        // A long press turns on selection mode and selects this camera in one
                        // step.
                        val onItemLongClick = remember<() -> Unit> {
                            {
                                selectionMode.value = true
                                viewModel.selectItem(item)
                            }
                        }
                        // Recomputed only when the selected list or the item changes; contains
                        // uses CameraDashboardUi equality, so an equal instance counts as checked.
                        val isChecked = remember(selectedCameras.value, item) {
                            selectedCameras.value.contains(item)
                        }

                        // The same reorder state drives the long-press drag, while the shadow uses
                        // the animated elevation: 16.dp while dragging and 0.dp at rest.
                        CheckableCameraListItem(
                            item = item,
                            modifier = Modifier
                                .detectReorderAfterLongPress(reorderableLazyListState)
                                .shadow(elevation)
                                .background(
                                    color = MaterialTheme.colorScheme.background,
                                    shape = RoundedCornerShape(4.dp),
                                ),
                            isSelected = selectionMode.value,
                            isChecked = isChecked,
                            onItemLongClick = onItemLongClick,
                            onCheckIconClick = onCheckIconClick,
                        )
                    }
                },
            )
        } else if (cameras.value?.isEmpty() == true) {
            // Only an empty camera list reaches this branch.
            lazyColumn.item {
                CamerasEmptyView()
            }
        }
    }
}
