/*
 * Edits a camera's detection zones as polygons drawn over the camera snapshot, with a panel below
 * it listing the zones and offering add, hide and show-lines controls. Zones are held locally as
 * ZoneHolder entries whose points are grid coordinates stored in Offset values, with a remembered
 * selected index. Each edit, hide or add rewrites that state and then calls updateOuterList, which
 * hands the visible zones back to the caller as lists of [x, y] integer pairs. Hidden zones stay
 * in the local list, so list positions, colours and letters stay tied to the index a zone was
 * created at.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.zIndex
import io.evsavan.zalravio.cameraControls.model.PolygonsControlUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.ZoneHolder
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.getZoneColor
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.CameraSnapshotDisplayData
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.SnapshotOverlay
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlin.math.max
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@Composable
fun PolygonsSection(
    polygonsControlUi: PolygonsControlUi,
    onListUpdate: (ImmutableList<List<List<Int>>>) -> Unit,
    snapshotDisplay: CameraSnapshotDisplayData?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    shortMode: Boolean = false,
    showLines: Boolean = true,
    onShowLinesChange: ((Boolean) -> Unit)? = null,
) {
    val context = LocalContext.current
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val previewHorizontalPadding = remember { 16f.dp }
    val previewPadding = previewHorizontalPadding
    // Smallest preview worth showing: four times the 16dp padding, in pixels, with a 16:9 height;
    // at density 2 that is 128 by 72.
    val minShowingPreviewSize = with(LocalDensity.current) {
        (previewHorizontalPadding.toPx() * 4)
            .let { IntSize(it.toInt(), (it / (16 / 9f)).toInt()) }
    }
    // Screen width scaled to 16:9 and truncated, so a width of 360 gives 202.
    val ratioedScreenHeight = (screenWidth / (16 / 9f)).toInt()
    // Each dimension takes the larger of the screen-based and minimum sizes; this is both the
    // preview's default size and previewSize's start value.
    val minBoxSize = IntSize(
        max(screenWidth, minShowingPreviewSize.width),
        max(ratioedScreenHeight, minShowingPreviewSize.height)
    )
    // Updated by onPreviewSizeChanged; its height sets the editor's height and the whole size is
    // passed to the editor as boxSize.
    val previewSize = remember { mutableStateOf(minBoxSize) }
    val currentSize = with(LocalDensity.current) { previewSize.value.height.toDp() }
    // Remembered without keys, so it keeps the first width and height seen; missing values fall
    // back to 1. Only createPolygon uses it.
    val gridSize = remember { IntSize(polygonsControlUi.width ?: 1, polygonsControlUi.height ?: 1) }
    // -1 means nothing is selected; getOrNull then yields a null selectedZone.
    val selectedZoneIndex = remember { mutableIntStateOf(-1) }
    // Keyed on polygonsControlUi, so a new control object rebuilds the zones from its polygons and
    // drops local edits. Each point takes its first value as x and last as y; an empty point
    // becomes (0, 1). Colour and letter come from the zone's position, and every zone starts
    // available.
    val zones: MutableState<ImmutableList<ZoneHolder<ImmutableList<Offset>>>> = remember(polygonsControlUi) {
        mutableStateOf(
            (polygonsControlUi.polygons?.value ?: persistentListOf()).mapIndexed { index, it ->
                ZoneHolder(
                    it.map { point ->
                        Offset(point.firstOrNull()?.toFloat() ?: 0f, point.lastOrNull()?.toFloat() ?: 1f)
                    }.toImmutableList(),
                    getZoneColor(index),
                    getPolygonTitle(index, context),
                    true
                )
            }.toImmutableList()
        )
    }
    // Rebuilt whenever the index or the list changes, so it always starts as the zone at the
    // current index, or null when the index is out of range.
    val selectedZone = remember(selectedZoneIndex.intValue, zones.value) {
        mutableStateOf(zones.value.getOrNull(selectedZoneIndex.intValue))
    }
    Column(modifier) {
        Box(
            modifier = Modifier.zIndex(1f)
        ) {
            // Sizes reported by the preview are first raised to minShowingPreviewSize, and the
            // polygon editor is drawn only once the snapshot has loaded.
            CameraControlsSnapshotPreview(
                snapshotDisplay = snapshotDisplay,
                defaultSize = minBoxSize,
                ensureMinimumSize = { incomingSize ->
                    ensureMinimumSize(minShowingPreviewSize, incomingSize)
                },
                onPreviewSizeChanged = {
                    previewSize.value = it
                },
                unavailableContent = {
                    SnapshotOverlay(
                        Modifier
                            .fillMaxWidth()
                            .padding(previewPadding),
                        stringResource(R.string.camera_preview_is_unavailable)
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                imageContentPadding = previewPadding,
                content = { isLoaded ->
                    Box(
                        modifier = Modifier
                            .padding(previewPadding)
                            .fillMaxSize()
                            .border(0.5.dp, ZalravioTheme.colorScheme.onSurfaceLow)
                    )
                    if (isLoaded) {
                        // Falls back to 3 points when the control sets no limit.
                        val maxPolygonPoints = polygonsControlUi.maxPolygonPoints ?: 3
                        // A change is copied into selectedZone and written back at
                        // selectedZoneIndex by savePolygon; a click only moves the selection.
                        MultiPolygonEditor(
                            polygons = zones.value,
                            onPolygonChanged = {
                                selectedZone.value = it.copy()
                                savePolygon(selectedZone, zones, selectedZoneIndex, onListUpdate)
                            },
                            onPolygonClicked = {
                                selectedZoneIndex.intValue = it
                            },
                            maxPolygonSize = maxPolygonPoints,
                            selectedIndex = selectedZoneIndex.intValue,
                            gridSize = IntSize(polygonsControlUi.width ?: 1, polygonsControlUi.height ?: 1),
                            boxSize = previewSize.value.toSize(),
                            modifier = Modifier.height(currentSize),
                            enabled = enabled
                        )
                    }
                },
            )
        }
        // When disabled, only the preview and its read-only editor are shown.
        if (enabled) {

            // The negative offset slides the panel up under the preview; the preview Box's zIndex
            // of 1 keeps the preview drawn above the overlap. Only the bottom corners are rounded,
            // unless shortMode is set.
            Column(
                modifier = Modifier
                    .offset(y = (-16).dp)
                    .padding(horizontal = 16.dp)
                    .background(
                        ZalravioTheme.colorScheme.surface,
                        if (shortMode) RectangleShape
                        else RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 10.dp, bottomStart = 10.dp)
                    )
            ) {
                VSpacer(12.dp)
                FText(
                    text = stringResource(R.string.polygons_zone_section_list_title),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceLow
                )
                // shortMode leaves only the section title.
                if (!shortMode) {
                    VSpacer(8.dp)

                    val availableZones = zones.value.filter { it.isAvailable }
                    val availableCount = availableZones.size
                    // The list is shown only when two or more zones are visible.
                    if (availableZones.size > 1) {
                        // withIndex runs over the full list before filtering, so each row's index
                        // is the zone's real position, matching selectedZoneIndex and savePolygon.
                        zones.value.withIndex().filter { it.value.isAvailable }.forEach { (index, area) ->
                            val minZones = polygonsControlUi.minCount ?: error("Polygons feature has no min count")
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        selectedZoneIndex.intValue = index
                                    }
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Box(
                                    modifier = Modifier
                                        .background(area.color, CircleShape)
                                        .size(8.dp)
                                )
                                HSpacer(8.dp)
                                FText(
                                    modifier = Modifier.weight(1f),
                                    text = area.title,
                                )

                                // The hide button appears only above the minimum, so hiding can
                                // never take the visible count below minCount; with a minimum of 1
                                // and 2 visible zones, both rows get the button.
                                if (availableCount > minZones) {
                                    HSpacer()
                                    IconButton(
                                        onClick = {
                                            // Hide the zone instead of removing it from the list
                                            val newList = zones.value.toMutableList().apply {
                                                set(index, zones.value[index].copy(isAvailable = false))
                                            }
                                            zones.value = newList.toImmutableList()
                                            updateOuterList(onListUpdate, zones)
                                        },
                                    ) {
                                    }
                                }
                            }
                        }
                    }
                    // The switch needs both the control's showLines flag set to true and a
                    // callback from the caller.
                    if (polygonsControlUi.showLines == true && onShowLinesChange != null) {
                        FDivider()
                        SettingPropertySwitch(
                            stringResource(R.string.camera_controls_show_areas_title),
                            showLines,
                            onCheckedChange = onShowLinesChange,
                            enabled = enabled,
                            subtitle = stringResource(R.string.camera_controls_show_areas_subtitle),
                        )
                    }


                    // Throws if maxCount is missing, whenever the enabled, non-short panel is
                    // composed.
                    val max = polygonsControlUi.maxCount ?: error("Polygons feature has no max count")
                    // Counts only visible zones, so hiding a zone frees a slot for a new one.
                    if (availableCount < max) {
                        FDivider()
                        FTextButtonWide(
                            text = stringResource(R.string.polygons_sections_add_button, availableCount, max),
                            icon = R.drawable.ic_add,
                            onClick = {
                                zones.value = zones.value.toMutableList().apply {
                                    // zones.value still holds the old list inside apply, so its
                                    // size is the new zone's index. Hidden zones count too: with A
                                    // visible and B hidden, the new zone is C. The selection then
                                    // moves to the new zone.
                                    add(
                                        ZoneHolder(
                                            createPolygon(polygonsControlUi, gridSize),
                                            getZoneColor(zones.value.size),
                                            getPolygonTitle(zones.value.size, context),
                                            true
                                        )
                                    )
                                }.toImmutableList()
                                selectedZoneIndex.intValue = zones.value.lastIndex
                                updateOuterList(onListUpdate, zones)
                            },
                        )
                    }
                }
            }
        }
    }
}

// Grows the incoming size so that neither dimension falls below the minimum
private fun ensureMinimumSize(
    minSize: IntSize,
    size: IntSize
): IntSize {
    // A size of (100, 50) against a minimum of (128, 72) becomes (128, 72).
    return IntSize(max(size.width, minSize.width), max(size.height, minSize.height))
}

/**
 * Output order follows the local list with hidden zones skipped, so after a hide the positions in
 * the output no longer match local indices.
 */
private fun updateOuterList(onListUpdate: (ImmutableList<List<List<Int>>>) -> Unit, zones: MutableState<ImmutableList<ZoneHolder<ImmutableList<Offset>>>>) {
    // Coordinates are truncated toward zero, so Offset(2.7, 1.2) becomes [2, 1].
    val newOuterList = zones.value.filter {
        it.isAvailable
    }.map { innerList ->
        innerList.zone.map { offset ->
            listOf(offset.x.toInt(), offset.y.toInt())
        }
    }
    onListUpdate(newOuterList.toImmutableList())
}

private fun savePolygon(
    selectedZone: MutableState<ZoneHolder<ImmutableList<Offset>>?>,
    zones: MutableState<ImmutableList<ZoneHolder<ImmutableList<Offset>>>>,
    selectedZoneIndex: MutableIntState,
    onListUpdate: (ImmutableList<List<List<Int>>>) -> Unit
) {
    // With no selected zone the local list stays unchanged, but the current visible list is still
    // sent to the caller.
    selectedZone.value?.let { selected ->
        zones.value = zones.value.toMutableList().apply {
            set(selectedZoneIndex.intValue, selected)
        }.toImmutableList()
    }
    updateOuterList(onListUpdate, zones)
}

// Points along the upper third line, closed by two points on the lower third line
private fun createPolygon(
    polygonsControlUi: PolygonsControlUi,
    gridSize: IntSize
): ImmutableList<Offset> {
    val offsets = mutableListOf<Offset>()
    // The loop adds minPoints - 2 points and two bottom points follow, so the polygon has exactly
    // minPoints points. Below 3 the loop adds nothing and only the two bottom points remain.
    val minPoints = polygonsControlUi.minPolygonPoints ?: 3
    for (i in 0..minPoints - 3) {
        // Top points divide the width into minPoints - 1 parts. With 3 points on a 10 by 9 grid,
        // this adds (5, 3), and then (6.67, 6) and (3.33, 6) follow to make a triangle.
        offsets.add(Offset(gridSize.width.toFloat() * (i + 1) / (minPoints - 1), gridSize.height / 3f))
    }
    offsets.add(Offset(2f * gridSize.width / 3f, 2f * gridSize.height / 3f))
    offsets.add(Offset(gridSize.width / 3f, 2f * gridSize.height / 3f))
    return offsets.toImmutableList()
}

private fun getPolygonTitle(index: Int, context: Context): String {
    // Letters follow the index, so 0 gives A and 2 gives C; past 25 the character moves beyond Z.
    return context.getString(R.string.polygons_section_area_name, 'A' + index)
}
