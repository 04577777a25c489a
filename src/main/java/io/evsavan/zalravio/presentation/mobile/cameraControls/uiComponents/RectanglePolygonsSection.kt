/*
 * Shows a camera snapshot on which the user edits rectangular zones, with controls below it to
 * pick, delete and add zones, and reports the zones upward as RectSettings.
 * RectanglePolygonsSection turns ui.rectanglePolygons into ZoneHolder entries kept in local state
 * and passes them to MultiRectEditor, which draws over the preview. Every drag, add or delete
 * first rewrites that local list and then calls updateOuterList, which keeps only available zones
 * and converts them back to RectSettings. Deleting a zone only sets isAvailable to false, so list
 * positions, colors and titles of the other zones stay fixed.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import io.evsavan.zalravio.cameraControls.model.RectSettings
import io.evsavan.zalravio.cameraControls.model.RectanglePolygonsControlUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.ZoneHolder
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.getZoneColor
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.component.CameraSnapshotDisplayData
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.SnapshotOverlay
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlin.math.max

/**
 * Owns the local zone list, the selected index and the error flag, and sends changes out through
 * onListUpdate and onSaveEnableChanged; shortMode hides the zone list, the switch and the add
 * button, leaving the title text.
 */
@Composable
fun RectanglePolygonsSection(
    data: CameraSnapshotDisplayData?,
    ui: RectanglePolygonsControlUi,
    enabled: Boolean,
    onListUpdate: (ImmutableList<RectSettings>) -> Unit,
    onSaveEnableChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    shortMode: Boolean = false,
    showLines: Boolean = true,
    text: String = stringResource(R.string.rects_zone_section_list_title),
    onShowLinesChange: ((Boolean) -> Unit)? = null
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val padding = remember { 16.dp }
    val density = LocalDensity.current
    // Four paddings converted to pixels: at density 2.0, 16dp is 32px, so padSize is 128 and
    // minSize becomes 128 x 72.
    val padSize = with(density) { padding.toPx() } * 4f
    // 16:9 aspect ratio
    val minSize = IntSize(padSize.toInt(), (padSize / 1.7777778f).toInt())
    // Starts from the configuration's screen width, raised to the minimum width if smaller; the
    // height follows 16:9, so a width of 360 gives 202 (360 / 1.7777778 = 202.5, truncated).
    val refinedScreenWidth = max(screenWidth, minSize.width)
    val height = max((screenWidth / 1.7777778f).toInt(), minSize.height)
    val initialSize = IntSize(refinedScreenWidth, height)
    // Remembered once and later replaced by the size the preview reports, which also sets the
    // editor's height in dp below.
    var size by remember {
        mutableStateOf(initialSize)
    }
    val boxHeightDp = with(LocalDensity.current) {
        size.height.toDp()
    }

    // Remembered without a key, so it keeps the first ui's grid size; a missing width or height
    // falls back to 1, and new zones are placed by it.
    val intrinsicSize = remember {
        IntSize(ui.width ?: 1, ui.height ?: 1)
    }

    // Minus one means nothing is selected, and getOrNull then yields a null selectedRect.
    var selectedRectIndex by remember {
        mutableIntStateOf(-1)
    }

    // binding to external rectangle list
    var rects by remember(ui) {
        // Rebuilt whenever ui changes, which drops any local edits and deletions; colors and
        // titles come from each position, so the first zone is titled "A".
        mutableStateOf(
            (ui.rectanglePolygons?.value ?: persistentListOf())
                .mapIndexed { index, rect ->
                    ZoneHolder(
                        zone = rect.toRect(),
                        color = getZoneColor(index),
                        title = getRectTitle(index),
                        isAvailable = true
                    )
                }.toImmutableList()
        )
    }

    // Derived again when the index or the list changes; onRectChanged also writes a copy here
    // before saveRect reads it.
    var selectedRect by remember(selectedRectIndex, rects) {
        mutableStateOf(rects.getOrNull(selectedRectIndex))
    }

    // Set by the editor when the selected zone breaks its area limit; it drives the error text and
    // whether saving is allowed.
    var selectedRectWithError by remember {
        mutableStateOf(false)
    }

    // Also runs on first composition, so saving is reported as enabled at the start, since the
    // flag starts false.
    LaunchedEffect(selectedRectWithError) {
        onSaveEnableChanged(selectedRectWithError.not())
    }

    // Each dimension is raised to at least minSize; the preview uses this to size itself.
    fun ensureMinimumSize(size: IntSize): IntSize =
        IntSize(max(size.width, minSize.width), max(size.height, minSize.height))

    Column(modifier = modifier) {
        // Drawn above the control column, which is shifted up by 16dp and would otherwise cover
        // the bottom of the preview.
        Box(modifier = Modifier.zIndex(1f)) {
            CameraControlsSnapshotPreview(
                snapshotDisplay = data,
                defaultSize = initialSize,
                ensureMinimumSize = ::ensureMinimumSize,
                onPreviewSizeChanged = {
                    size = it
                },
                unavailableContent = {
                    SnapshotOverlay(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(padding),
                        text = stringResource(R.string.camera_preview_is_unavailable)
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                imageContentPadding = padding
            ) { isAvailable ->

                Box(
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxSize()
                        .border(
                            width = 0.5.dp,
                            color = ZalravioTheme.colorScheme.onSurfaceLow
                        ),
                )

                // The editor appears only when the snapshot can be shown; otherwise the preview
                // shows the unavailable overlay.
                if (isAvailable) {
                    // Zones are in grid units (ui width and height), while boxSize is the
                    // preview's pixel size. On a change, the copy goes into selectedRect, and
                    // saveRect then reads state through lambdas, so it sees the values written
                    // just before.
                    MultiRectEditor(
                        rects = rects,
                        onRectChanged = {
                            selectedRect = it.copy()
                            saveRect(
                                selectedRect = { selectedRect },
                                rects = { rects },
                                onRectsChange = { rects = it },
                                index = { selectedRectIndex },
                                onListUpdate = onListUpdate
                            )
                        },
                        onErrorChanged = { _, value ->
                            selectedRectWithError = value
                        },
                        selectedIndex = selectedRectIndex,
                        gridSize = IntSize(ui.width ?: 1, ui.height ?: 1),
                        boxSize = size.toSize(),
                        maxArea = ui.maxArea ?: Int.MAX_VALUE,
                        modifier = Modifier
                            .height(boxHeightDp),
                        enabled = enabled,
                        onRectClicked = {
                            selectedRectIndex = it
                        }
                    )
                }
            }
        }
        // The control column appears only while editing is enabled.
        if (enabled) {
            Column(
                modifier = Modifier
                    .offset(y = (-16).dp)
                    .padding(horizontal = 16.dp)
                    .background(
                        color = ZalravioTheme.colorScheme.surface,
                        shape = if (shortMode) RectangleShape
                        else RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = 10.dp,
                            bottomStart = 10.dp
                        )
                    )
            ) {
                VSpacer(12.dp)
                // The message names the selected zone, or inserts an empty string if nothing is
                // selected.
                if (selectedRectWithError) {
                    val errorText = stringResource(
                        R.string.rects_section_area_limit_exceeded_error,
                        selectedRect?.title.orEmpty()
                    )
                    FText(
                        text = errorText,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = ZalravioTheme.text.secondaryText,
                        color = ZalravioTheme.colorScheme.error,
                    )
                    VSpacer(12.dp)
                }

                FText(
                    text = text,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                )
                if (shortMode.not()) {
                    VSpacer(8.dp)
                    val visibleRects = rects.filter { rect -> rect.isAvailable }
                    // The per-zone list appears only when more than one zone is visible.
                    if (visibleRects.size > 1) {
                        visibleRects.forEach { rect ->
                            // position in the full list, which also keeps removed rects
                            val index = rects.indexOf(rect)
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { selectedRectIndex = index }
                                    .padding(
                                        start = 16.dp,
                                        top = 4.dp,
                                        end = 4.dp,
                                        bottom = 4.dp
                                    ),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Box(
                                    modifier = Modifier
                                        .background(rect.color, CircleShape)
                                        .size(8.dp)
                                )
                                HSpacer(8.dp)
                                FText(
                                    text = stringResource(
                                        R.string.rects_section_area_name,
                                        rect.title
                                    ),
                                    modifier = Modifier.weight(1f)
                                )
                                // Throws IllegalStateException if ui gives no minCount; the delete
                                // button appears only while the visible count is above it.
                                val count = rects.count { rect -> rect.isAvailable }
                                val minCount = ui.minCount ?: error("Rects feature has no min count")
                                if (count > minCount) {
                                    HSpacer()
                                    // Soft delete: the entry at the full-list index is copied with
                                    // isAvailable false and stays in the list, then only the
                                    // remaining zones are sent out; selectedRectIndex is left as
                                    // it was.
                                    IconButton(
                                        onClick = {
                                            val mutable = rects.toMutableList()
                                            val rectAt = rects[index]
                                            mutable[index] = rectAt.copy(
                                                isAvailable = false
                                            )
                                            rects = mutable.toImmutableList()
                                            updateOuterList(onListUpdate, { rects })
                                        },
                                        content = {
                                            Icon(
                                                imageVector = Icons.Filled.Delete,
                                                contentDescription = null
                                            )
                                        }
                                    )
                                }
                            }
                            VSpacer(12.dp)
                        }
                    }

                    // Shown only when ui asks for it and the caller supplies a callback to handle
                    // the toggle.
                    if (ui.showLines == true && onShowLinesChange != null) {
                        FDivider()
                        SettingPropertySwitch(
                            title = stringResource(R.string.camera_controls_show_areas_title),
                            checked = showLines,
                            onCheckedChange = onShowLinesChange,
                            enabled = enabled,
                            subtitle = stringResource(R.string.camera_controls_show_areas_subtitle)
                        )
                    }

                    // Throws IllegalStateException if ui gives no maxCount; adding stays possible
                    // while fewer than maxCount zones are visible.
                    val availableCount = rects.count { rect -> rect.isAvailable }
                    val maxCount = ui.maxCount ?: error("Rects feature has no max count")
                    if (availableCount < maxCount) {
                        FDivider()
                        // The label shows the visible count and the maximum. A new zone spans from
                        // a quarter to half of the grid on each axis, so a 1920 x 1080 grid gives
                        // left 480, top 270, right 960 and bottom 540. Color and title use
                        // rects.size, which counts deleted entries, so after deleting B from A, B
                        // and C the new zone is D. The new zone becomes the selection.
                        FTextButtonWide(
                            text = stringResource(
                                R.string.rects_section_add_button,
                                rects.count { it.isAvailable },
                                ui.maxCount ?: 0
                            ),
                            icon = R.drawable.ic_add,
                            onClick = {
                                val mutable = rects.toMutableList()
                                mutable.add(
                                    ZoneHolder(
                                        zone = Rect(
                                            left = intrinsicSize.width / 4f,
                                            top = intrinsicSize.height / 4f,
                                            right = intrinsicSize.width / 2f,
                                            bottom = intrinsicSize.height / 2f,
                                        ),
                                        color = getZoneColor(rects.size),
                                        title = getRectTitle(rects.size),
                                        isAvailable = true
                                    )
                                )
                                rects = mutable.toImmutableList()
                                selectedRectIndex = rects.lastIndex
                                updateOuterList(onListUpdate, { rects })
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Sends out the available zones in list order, each converted with toRectSettings; an empty list
 * or one with only deleted zones sends an empty list.
 */
private fun updateOuterList(
    onListUpdate: (ImmutableList<RectSettings>) -> Unit,
    rects: () -> ImmutableList<ZoneHolder<Rect>>
) {
    val list = mutableListOf<RectSettings>()
    rects().forEach {
        val settings = if (it.isAvailable) it.zone.toRectSettings()
        else null
        settings?.let { list.add(it) }
    }
   onListUpdate(list.toImmutableList())
}

/**
 * Writes the selected zone back at the selected index, then reports the whole list; the lambdas
 * read current state, so the values written by the caller just before are used.
 */
private fun saveRect(
    selectedRect: () -> ZoneHolder<Rect>?,
    rects: () -> ImmutableList<ZoneHolder<Rect>>,
    onRectsChange: (ImmutableList<ZoneHolder<Rect>>) -> Unit,
    index: () -> Int,
    onListUpdate: (ImmutableList<RectSettings>) -> Unit
) {
    // With no selection, nothing is written, but the outer list is still reported.
    selectedRect()?.let { zoneHolder ->
        // save to rects
        rects.invoke().toMutableList().let {
            it[index()] = zoneHolder
            onRectsChange(it.toImmutableList())
        }
    }
    // The rects lambda reads the state that onRectsChange has just set, so the update made above
    // is included in what gets sent.
    updateOuterList(onListUpdate, rects)
}

/**
 * A missing x or y becomes 0 and a missing w or h becomes 1; x=10, y=20, w=30, h=40 gives Rect(10,
 * 20, 40, 60).
 */
private fun RectSettings.toRect(): Rect {
    val x = this.x ?: 0
    val y = this.y ?: 0
    val w = this.w ?: 1
    val h = this.h ?: 1
    return Rect(
        x.toFloat(),
        y.toFloat(),
        (w + x).toFloat(),
        (h + y).toFloat()
    )
}

/**
 * Width and height are taken as float differences and then truncated toward zero: Rect(10.7, 20.2,
 * 40.9, 60.5) gives x=10, y=20, w=30, h=40.
 */
private fun Rect.toRectSettings(): RectSettings {
    return RectSettings(
        x = this.left.toInt(),
        y = this.top.toInt(),
        w = (this.right - this.left).toInt(),
        h = (this.bottom - this.top).toInt()
    )
}

/**
 * Offsets the character 'A' by the index, so 0 gives "A" and 2 gives "C"; index 26 gives '['.
 */
private fun getRectTitle(i: Int): String = 'A'.plus(i).toString()
