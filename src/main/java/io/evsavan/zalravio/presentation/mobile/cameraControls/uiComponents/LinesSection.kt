/*
 * Lets the user edit a list of direction-tagged line segments drawn over a camera snapshot, and
 * reports every change as a list of LineWithDirectionSettings through onListUpdate. LinesSection
 * turns the incoming settings into ZoneHolder<Line> entries kept in local Compose state. It shows
 * them in MultiLineEditor over the preview and lists the available ones below, with a direction
 * dropdown, a remove button and an add button bounded by minCount and maxCount. Removing an entry
 * only flags it unavailable, so positions in zones stay fixed. Each mutation replaces zones and
 * then calls updateOuterList, which drops unavailable entries before converting back to settings.
 * DirectionSelector and LineDirectionText draw the A-arrow-B direction picker used in each row.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.zIndex
import io.evsavan.zalravio.cameraControls.domain.model.LineDirection
import io.evsavan.zalravio.cameraControls.model.LineWithDirectionSettings
import io.evsavan.zalravio.cameraControls.model.LinesControlUi
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.Line
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.ZoneHolder
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.getZoneColor
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.advancedShadow
import io.evsavan.zalravio.ui.component.CameraSnapshotDisplayData
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.SnapshotOverlay
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.presentation.mobile.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlin.math.max

/**
 * State lives in three remembered values: zones, selectedLineIndex and cameraPreviewSize. All
 * edits go through saveLine, saveDirection or the inline remove and add handlers, and each of
 * these ends with updateOuterList. When the enabled list is composed with showHistory, maxCount
 * must be non-null, and minCount must be non-null once any available row is drawn; otherwise
 * composition throws IllegalStateException.
 */
@Composable
fun LinesSection(
    linesControlUi: LinesControlUi,
    onListUpdate: (ImmutableList<LineWithDirectionSettings>) -> Unit,
    snapshotDisplay: CameraSnapshotDisplayData?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    showLines: Boolean = true,
    onShowLinesChange: ((Boolean) -> Unit)? = null,
    showHistory: Boolean = true,
    subtitle: String = stringResource(R.string.lines_zone_section_list_title),
) {
    // Captured here because getLineTitle is called inside remember blocks and click lambdas, which
    // cannot read composition locals themselves.
    val context = LocalContext.current
    // Supplies screenWidthDp for the preview size used before any measurement arrives.
    val configuration = LocalConfiguration.current

    // Used as the inset of the preview image and its border box, and as the unit for the minimum
    // canvas size.
    val defaultPadding = remember { 16.dp }

    // Converted to pixels so the minimum canvas is in the same unit as the measured sizes it is
    // compared with. At density 2, 16.dp gives 32f, so the minimum canvas becomes 128 by 72.
    val paddingPx = with(LocalDensity.current) { defaultPadding.toPx() }

    // 16:9 area four paddings wide
    val minimumCanvasSize =
        IntSize(paddingPx.times(4).toInt(), paddingPx.times(4).div(16f / 9f).toInt())

    // Starting preview size: the screen width and its 16:9 height, each raised to the minimum
    // canvas if smaller. For example, screenWidthDp 360 gives 360 by 202, because 360 / 1.777…
    // truncates to 202.
    val minimumCameraPreviewSize = IntSize(
        max(configuration.screenWidthDp, minimumCanvasSize.width),
        max(
            configuration.screenWidthDp.div(16f / 9f).toInt(),
            minimumCanvasSize.height,
        ),
    )

    // Keeps a measured preview size from dropping below the minimum canvas size
    fun ensureMinimumSize(size: IntSize) = IntSize(
        max(size.width, minimumCanvasSize.width),
        max(size.height, minimumCanvasSize.height),
    )

    // Replaced by onPreviewSizeChanged; it drives both the editor's boxSize and its height.
    var cameraPreviewSize by remember { mutableStateOf(minimumCameraPreviewSize) }

    // Dp form of the measured height, needed by the editor's height modifier.
    val cameraPreviewHeight = with(LocalDensity.current) { cameraPreviewSize.height.toDp() }

    // Source-coordinate grid that settings are interpreted in. Because it is remembered without
    // keys, it keeps the width and height from the first composition, and a null dimension becomes
    // 1.
    val lineCanvasSize = remember {
        IntSize(
            width = linesControlUi.width ?: 1,
            height = linesControlUi.height ?: 1,
        )
    }

    // -1 stands for no selection; getOrNull then yields null for both derived values below.
    var selectedLineIndex by remember { mutableIntStateOf(-1) }
    // Rebuilt whenever linesControlUi changes, which discards local edits, including unavailable
    // flags. Each settings entry gets a color and title from its position, and every entry starts
    // available. If lines is null, the list is empty.
    var zones by remember(linesControlUi) {
        mutableStateOf(
            (linesControlUi.lines?.value ?: persistentListOf())
                .mapIndexed { index, lineSettings ->
                    ZoneHolder(
                        zone = lineSettings.toLine(gridSize = lineCanvasSize),
                        color = getZoneColor(index),
                        title = getLineTitle(index = index, context = context),
                        isAvailable = true,
                    )
                }.toImmutableList(),
        )
    }
    // Current direction of the selected line, recomputed when the selection or zones change;
    // saveLine receives it when the editor commits a drag.
    var selectedDirection by remember(selectedLineIndex, zones) {
        mutableStateOf(zones.getOrNull(selectedLineIndex)?.zone?.direction)
    }
    // Working copy of the selected entry. onLineChanged overwrites it while the user edits, and
    // saveLine writes it back into zones.
    var selectedZone by remember(selectedLineIndex, zones) {
        mutableStateOf(zones.getOrNull(selectedLineIndex))
    }

    // Reads zones at call time, so it must run after zones has been reassigned. Because
    // unavailable entries are dropped, outer indices can differ from zones indices: with three
    // lines and the second removed, the callback gets two items.
    fun updateOuterList() {
        onListUpdate(
            zones
                .filter { it.isAvailable }
                .map { item -> item.zone.toLineSettings() }
                .toImmutableList(),
        )
    }

    // Writes line at index with the given direction, falling back to ab when the direction is
    // null. When line is null, zones is left alone but the outer list is still reported. With a
    // non-null line, index must be inside list, or set throws.
    fun saveLine(
        line: ZoneHolder<Line>?,
        list: ImmutableList<ZoneHolder<Line>>,
        index: Int,
        direction: LineDirection?,
    ) {
        if (line != null) {
            // The list is copied, edited and frozen again, so the state receives a new instance
            // and recomposes.
            zones = list.toMutableList()
                .apply {
                    set(
                        index,
                        line.copy(zone = line.zone.copy(direction = direction ?: LineDirection.ab)),
                    )
                }
                .toImmutableList()
        }

        updateOuterList()
    }

    // An index outside list is ignored: zones is not changed and onListUpdate is not called.
    fun saveDirection(
        list: ImmutableList<ZoneHolder<Line>>,
        index: Int,
        direction: LineDirection,
    ) {
        if (index in list.indices) {
            val zone = list[index]
            val newList = list.toMutableList().apply {
                set(
                    index,
                    zone.copy(zone = zone.zone.copy(direction = direction)),
                )
            }

            zones = newList.toImmutableList()
            updateOuterList()
        }
    }

    // The preview sits on top, followed by the editable list card when enabled.
    Column(modifier = modifier) {
        // zIndex keeps the preview drawn above the card, which is pulled up 16.dp by its offset so
        // the two overlap.
        Box(modifier = Modifier.zIndex(1f)) {
            // Receives the starting size and the clamp function, and every size it reports is
            // stored in cameraPreviewSize. The trailing content gets a hasPreview flag.
            CameraControlsSnapshotPreview(
                snapshotDisplay,
                minimumCameraPreviewSize,
                ::ensureMinimumSize,
                onPreviewSizeChanged = { cameraPreviewSize = it },
                unavailableContent = {
                    SnapshotOverlay(
                        Modifier
                            .fillMaxWidth()
                            .padding(defaultPadding),
                        stringResource(R.string.camera_preview_is_unavailable),
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                imageContentPadding = defaultPadding,
            ) { hasPreview ->
                Box(
                    modifier = Modifier
                        .padding(defaultPadding)
                        .fillMaxSize()
                        .border(0.5.dp, ZalravioTheme.colorScheme.onSurfaceLow),
                )
                // The border box is drawn in both cases, but lines can only be seen and edited
                // over an available snapshot.
                if (hasPreview) {
                    // A drag updates selectedZone, and a commit saves it at the current selection
                    // index. A click on a line changes the selection, which in turn resets
                    // selectedZone and selectedDirection. gridSize is rebuilt from linesControlUi
                    // on each composition, unlike lineCanvasSize.
                    MultiLineEditor(
                        lines = zones,
                        onLineChanged = {
                            selectedZone = it.copy()
                        },
                        onLineSaved = {
                            saveLine(
                                line = selectedZone,
                                list = zones,
                                index = selectedLineIndex,
                                direction = selectedDirection,
                            )
                        },
                        onLineClicked = {
                            selectedLineIndex = it
                        },
                        selectedIndex = selectedLineIndex,
                        gridSize = IntSize(
                            width = linesControlUi.width ?: 1,
                            height = linesControlUi.height ?: 1,
                        ),
                        boxSize = cameraPreviewSize.toSize(),
                        modifier = Modifier.height(cameraPreviewHeight),
                        enabled = enabled,
                        drawLabels = false,
                    )
                }
            }
        }

        // When disabled, only the preview is shown, with no list, switch or add button.
        if (enabled) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = (-16).dp)
                    .padding(horizontal = 16.dp)
                    .background(
                        ZalravioTheme.colorScheme.surface,
                        RoundedCornerShape(
                            topEnd = 0.dp,
                            topStart = 0.dp,
                            bottomEnd = 10.dp,
                            bottomStart = 10.dp,
                        ),
                    ),
            ) {
                VSpacer(12.dp)

                FText(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = subtitle,
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                )

                VSpacer(8.dp)
                // The rows, the show-lines switch and the add button all sit inside this branch.
                if (showHistory) {
                    // Rows show only available entries. indexOf maps each one back to its position
                    // in the full zones list, which is the position that selection, saveDirection
                    // and removal use; it returns the first equal entry.
                    val availableZones = zones.filter { it.isAvailable }
                    availableZones.forEach { zone ->
                        val index = zones.indexOf(zone)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Selecting a row also highlights the same line in
                                    // MultiLineEditor through selectedIndex.
                                    selectedLineIndex = index
                                }
                                .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(
                                modifier = Modifier
                                    .background(zone.color, CircleShape)
                                    .size(8.dp),
                            )

                            HSpacer(8.dp)

                            FText(modifier = Modifier.weight(1f), text = zone.title)

                            // The dropdown appears only when availableDirections is non-null and
                            // non-empty.
                            linesControlUi.availableDirections?.takeIf { it.isNotEmpty() }?.let {
                                HSpacer()

                                // A change is written to this row's position in zones and then
                                // reported outward.
                                DirectionSelector(
                                    modifier = Modifier.weight(1f),
                                    availableDirections = it,
                                    selectedDirection = zone.zone.direction,
                                    onSelectionChanged = {
                                        saveDirection(
                                            list = zones,
                                            index = index,
                                            direction = it,
                                        )
                                    },
                                    enabled = true,
                                )
                            }

                            Box(modifier = Modifier.weight(1f)) {
                                // The remove button appears only while more lines are available
                                // than minCount. With minCount 1 and two available lines, both
                                // rows show it; after one removal, neither does.
                                val minCount = linesControlUi.minCount ?: throw IllegalStateException(
                                    "Lines feature has no min count",
                                )

                                if (availableZones.size > minCount) {
                                    // The click flags the entry unavailable instead of deleting
                                    // it, so the other entries keep their positions, colors and
                                    // titles. It then clears the selection and reports the shorter
                                    // list.
                                    IconButton(
                                        modifier = Modifier
                                            .padding(horizontal = 16.dp)
                                            .align(Alignment.CenterEnd),
                                        onClick = {
                                            zones = zones.toMutableList()
                                                .apply {
                                                    set(
                                                        index,
                                                        element = this[index].copy(isAvailable = false),
                                                    )
                                                }
                                                .toImmutableList()

                                            selectedLineIndex = -1
                                            updateOuterList()
                                        },
                                    ) {
                                        // The null content description means accessibility
                                        // services get no label for this button.
                                        Icon(
                                            painterResource(R.drawable.ic_close_24px),
                                            null,
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // The switch needs both the feature flag from linesControlUi and a callback to
                    // report changes.
                    if (linesControlUi.showLines == true && onShowLinesChange != null) {
                        VSpacer(8.dp)

                        SettingPropertySwitch(
                            title = stringResource(R.string.camera_controls_show_lines_title),
                            checked = showLines,
                            onCheckedChange = onShowLinesChange,
                            enabled = enabled,
                            subtitle = stringResource(R.string.camera_controls_show_lines_subtitle),
                        )
                    }

                    // Evaluated on every composition of this branch, even when there are no rows.
                    val maxCount = linesControlUi.maxCount ?: throw IllegalStateException(
                        "Lines feature has no max count",
                    )

                    // The add button is shown while the available count is below maxCount, and its
                    // label shows both numbers, as in 2 of 4.
                    if (zones.count { it.isAvailable } < maxCount) {
                        FDivider()
                        FTextButtonWide(
                            text = stringResource(
                                R.string.lines_zone_section_add_button,
                                zones.count { it.isAvailable },
                                maxCount,
                            ),
                            icon = R.drawable.ic_add,
                            onClick = {
                                zones = zones.toMutableList()
                                    .apply {
                                        // The new line is appended at the mid height of the grid,
                                        // and its direction is the first available direction or
                                        // ab. Its color and title use zones.size, which still
                                        // counts removed entries. After removing one of three
                                        // lines, the new line takes index 3 and is titled with
                                        // number 4. Afterward, selectedLineIndex is read from the
                                        // reassigned list, so it points at the new entry.
                                        add(
                                            ZoneHolder(
                                                zone = Line(
                                                    start = Offset(
                                                        0.25f * lineCanvasSize.height,
                                                        lineCanvasSize.height * 0.5f,
                                                    ),
                                                    end = Offset(
                                                        lineCanvasSize.width * 0.75f,
                                                        lineCanvasSize.height * 0.5f,
                                                    ),
                                                    direction = linesControlUi.availableDirections?.firstOrNull()
                                                        ?: LineDirection.ab,
                                                ),
                                                color = getZoneColor(zones.size),
                                                title = getLineTitle(
                                                    index = zones.size,
                                                    context = context,
                                                ),
                                                isAvailable = true,
                                            ),
                                        )
                                    }
                                    .toImmutableList()

                                selectedLineIndex = zones.lastIndex
                                updateOuterList()
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Each missing coordinate falls back to a full-width horizontal line at mid height. With a 1920 by
 * 1080 grid and all coordinates null, the result is (0, 540) to (1920, 540). A null direction
 * becomes ab.
 */
private fun LineWithDirectionSettings.toLine(
    gridSize: IntSize,
) = Line(
    start = Offset(
        ax?.toFloat() ?: 0f,
        ay?.toFloat() ?: (gridSize.height / 2f),
    ),
    end = Offset(
        bx?.toFloat() ?: gridSize.width.toFloat(),
        by?.toFloat() ?: (gridSize.height / 2f),
    ),
    direction = direction ?: LineDirection.ab,
)

/**
 * toInt truncates toward zero, so a point dragged to 10.9 is stored as 10.
 */
private fun Line.toLineSettings() = LineWithDirectionSettings(
    ax = start.x.toInt(),
    ay = start.y.toInt(),
    bx = end.x.toInt(),
    by = end.y.toInt(),
    direction = direction,
)

/**
 * Titles are one-based, so index 0 is formatted with 1.
 */
private fun getLineTitle(index: Int, context: Context) =
    context.getString(R.string.lines_section_line_name, index + 1)

/**
 * Shows the current direction as an anchor. An invisible overlay toggles a menu that is sized to
 * the anchor's measured width, and picking an item reports it and closes the menu.
 */
@Composable
private fun DirectionSelector(
    availableDirections: ImmutableList<LineDirection>,
    selectedDirection: LineDirection,
    onSelectionChanged: (direction: LineDirection) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    var expanded by remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // Stays 0.dp until the anchor row is first measured.
    var anchorWidth by remember { mutableStateOf(0.dp) }

    Box(modifier = modifier) {
        // IntrinsicSize.Min makes this box wrap the row tightly, so the overlay's fillMaxSize
        // covers exactly the anchor.
        Box(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .width(IntrinsicSize.Min),
        ) {
            // The border is dimmed to 0.38 alpha when disabled, matching the text and icon.
            Row(
                modifier = Modifier
                    .height(32.dp)
                    .onSizeChanged { anchorWidth = with(density) { it.width.toDp() } }
                    .border(
                        width = 1.dp,
                        color = ZalravioTheme.colorScheme.onSurfaceLow.copy(alpha = if (enabled) 1f else 0.38f),
                        shape = RoundedCornerShape(8.dp),
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                HSpacer()
                LineDirectionText(direction = selectedDirection, enabled = enabled)
                // The arrow appears only when the selector can open, and it is flipped while the
                // menu is expanded.
                if (enabled) {
                    HSpacer(8.dp)
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_drop_down_24px),
                        contentDescription = "dropdown",
                        modifier = Modifier.rotate(if (expanded) 180f else 0f),
                    )
                    HSpacer(8.dp)
                } else {
                    HSpacer()
                }
            }
            // Drawn after the row, so it sits on top and takes all clicks on the anchor. The
            // enabled check is repeated inside the handler.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickableNoIndication(enabled) {
                        if (enabled) expanded = !expanded
                    },
            )
        }
        // Its width follows anchorWidth, so the menu lines up with the anchor once the anchor has
        // been measured.
        DropdownMenu(
            modifier = Modifier
                .advancedShadow(
                    color = ZalravioTheme.colorScheme.shadow,
                    alpha = 0.15f,
                    cornersRadius = 4.dp,
                    shadowBlurRadius = 6.dp,
                    offsetY = 2.dp,
                )
                .width(anchorWidth)
                .background(
                    ZalravioTheme.colorScheme.surfaceContainer,
                    RoundedCornerShape(4.dp),
                ),
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            availableDirections.forEach { item ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .clickableNoIndication {
                            // Clicks do nothing while disabled; a selection closes the menu after
                            // the choice is reported.
                            if (enabled) {
                                onSelectionChanged(item)
                                expanded = false
                            }
                        }
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    LineDirectionText(
                        direction = item,
                        enabled = enabled,
                    )
                }
            }
        }
    }
}

/**
 * Draws "A", then an arrow for the direction, then "B", dimming all three to 0.38 alpha when
 * disabled.
 */
@Composable
private fun LineDirectionText(direction: LineDirection, enabled: Boolean) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FText(
            text = "A",
            color = ZalravioTheme.colorScheme.onSurface.copy(alpha = if (enabled) 1f else 0.38f),
            style = ZalravioTheme.text.body,
        )

        HSpacer(6.dp)

        Icon(
            painter = painterResource(
                when (direction) {
                    LineDirection.ab -> R.drawable.ic_arrow_right_13
                    LineDirection.ba -> R.drawable.ic_arrow_left_13
                    LineDirection.both -> R.drawable.ic_arrow_both_13
                },
            ),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurface.copy(alpha = if (enabled) 1f else 0.38f),
        )

        HSpacer(6.dp)

        FText(
            text = "B",
            color = ZalravioTheme.colorScheme.onSurface.copy(alpha = if (enabled) 1f else 0.38f),
            style = ZalravioTheme.text.body,
        )
    }
}
