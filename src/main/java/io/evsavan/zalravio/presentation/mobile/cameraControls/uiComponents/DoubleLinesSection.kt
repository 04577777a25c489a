/*
 * Builds an editor for pairs of lines drawn over a camera snapshot. Each pair is an outer line the
 * user drags plus an inner line kept parallel beside it. The incoming DoubleLinesControlUi is
 * turned into two index-aligned states: zoneHolders holds the outer lines with their colour, title
 * and availability, and parallelMutableList holds the inner lines. Dragging, saving, changing
 * direction, removing and adding all change these states first. Every action except the live drag
 * then calls updateOuterList, which zips the two lists, drops unavailable pairs and sends the rest
 * to onDoubleListUpdate. Removal only clears isAvailable, so the indices of the two lists never
 * shift apart.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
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
import io.evsavan.zalravio.cameraControls.model.DoubleLineSettings
import io.evsavan.zalravio.cameraControls.model.DoubleLinesControlUi
import io.evsavan.zalravio.cameraControls.model.LineSettings
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.Line
import io.evsavan.zalravio.presentation.mobile.cameraControls.model.ZoneHolder
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.util.getZoneColor
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.advancedShadow
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.CameraSnapshotDisplayData
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.SnapshotOverlay
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlin.math.round
import kotlin.math.sqrt

@Composable
fun DoubleLinesSection(
    doubleLinesControlUi: DoubleLinesControlUi,
    onDoubleListUpdate: (ImmutableList<DoubleLineSettings>) -> Unit,
    snapshotDisplay: CameraSnapshotDisplayData?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    showLines: Boolean = true,
    onShowLinesChange: ((Boolean) -> Unit)? = null
) {
    // Used to resolve zone titles as plain strings
    val context = LocalContext.current
    // Snapshot tile is sized from the screen width at a 16:9 aspect ratio
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // This padding serves two purposes: it insets the preview content, and four times its pixel
    // value sets the minimum snapshot width.
    val horizontalPadding = 16.dp
    val density = LocalDensity.current
    // Minimum snapshot box size at 16:9
    val minSnapshotBoxWidth = with(density) { (4f * horizontalPadding.toPx()) }
    // The height follows from the width at 16:9. For example, at density 2 the width is 4 × 32 =
    // 128 px and the height is 128 / 1.777… = 72.
    val minSnapshotBoxHeight = (minSnapshotBoxWidth / (16f / 9f)).toInt()
    val minSnapshotBoxSize = IntSize(minSnapshotBoxWidth.toInt(), minSnapshotBoxHeight)
    // The screen width number is used as the box width, and the height follows at 16:9. Each axis
    // is raised to at least the minimum, so 360 gives 360 × 202.
    val initialSnapshotSize =
        IntSize((screenWidth).coerceAtLeast(minSnapshotBoxSize.width), (screenWidth / (16f / 9f)).toInt().coerceAtLeast(minSnapshotBoxSize.height))
    // Holds the starting size until the preview reports its measured size through
    // onPreviewSizeChanged. The editor's box size and height are read from this state.
    val snapshotSize = remember { mutableStateOf(initialSnapshotSize) }

    // The editor needs its height in dp, so the stored pixel height is converted with the current
    // density.
    val snapshotHeightDp = with(density) { snapshotSize.value.height.toDp() }
    // Defines the coordinate space for default lines, parallel offsets and new lines, and a
    // missing width or height becomes 1. Plain remember keeps the value from the first
    // composition, while the editor below builds its own grid size on every composition.
    val gridSize = remember { IntSize(doubleLinesControlUi.width ?: 1, doubleLinesControlUi.height ?: 1) }
    // When no double lines arrive, the list is empty, so the section shows no pairs until one is
    // added.
    val zoneEdges = doubleLinesControlUi.doubleLines?.value ?: persistentListOf()
    // The value -1 means no pair is selected. getOrNull returns null for it, which leaves
    // selectedZone and selectedDirection empty.
    val selectedZoneIndex = remember { mutableIntStateOf(-1) }
    // Outer zone editable holders
    val zoneHolders = remember(doubleLinesControlUi) {
        // Keyed on the incoming UI model, so a new model rebuilds every holder and drops any
        // unsaved local edits. Colour and title come from each pair's position, so pair 0 gets the
        // first zone colour and title number 1.
        mutableStateOf(
            zoneEdges.mapIndexed { i, item ->
                ZoneHolder(
                    zone = lineFor(item.line1, gridSize, item.direction),
                    color = getZoneColor(i),
                    title = getDoubleLineTitle(i, context),
                    isAvailable = true
                )
            }.toImmutableList()
        )
    }
    // Parallel editable lines (inner)
    val parallelMutableList = remember(doubleLinesControlUi) {
        // Built in the same order as the holders, so index i here is always the inner line of
        // holder i. A missing line2 becomes a full-width horizontal line at mid-height.
        mutableStateOf(
            zoneEdges.map { item -> lineFor(item.line2, gridSize, item.direction) }.toImmutableList()
        )
    }
    // Current selected zone selection snapshot (holder)
    val selectedZone = remember(selectedZoneIndex.intValue, zoneHolders.value) {
        // Recreated whenever the selected index or the holder list changes. Between those changes
        // it holds the in-progress drag result from onLineChanged until saveLine writes it back.
        mutableStateOf(zoneHolders.value.getOrNull(selectedZoneIndex.intValue))
    }
    // Captures the selected holder's direction at selection time. saveLine applies this value, not
    // the direction carried by the dragged line.
    val selectedDirection = remember(selectedZoneIndex.intValue, zoneHolders.value) {
        mutableStateOf(zoneHolders.value.getOrNull(selectedZoneIndex.intValue)?.zone?.direction)
    }
    // Stacks the snapshot with its line editor on top and, when enabled, the control panel below
    // it.
    Column(modifier = modifier) {
        // A z-index of 1 draws the preview above the control panel, which is pulled up under it by
        // a negative offset.
        Box(modifier = Modifier.zIndex(1f)) {
            // The preview starts at the initial size, clamps any measured size to the 16:9
            // minimum, and writes the resolved size into snapshotSize.
            CameraControlsSnapshotPreview(
                snapshotDisplay = snapshotDisplay,
                defaultSize = initialSnapshotSize,
                ensureMinimumSize = { measuredSize ->
                    ensureMinimumSize(minSize = minSnapshotBoxSize, size = measuredSize)
                },
                onPreviewSizeChanged = { resolvedSize ->
                    snapshotSize.value = resolvedSize
                },
                unavailableContent = {
                    SnapshotOverlay(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontalPadding),
                        text = stringResource(R.string.camera_preview_is_unavailable)
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                imageContentPadding = horizontalPadding
            ) { hasActiveImage ->
                Box(
                    modifier = Modifier
                        .padding(horizontalPadding)
                        .fillMaxSize()
                        .border(0.5.dp, ZalravioTheme.colorScheme.onSurfaceLow)
                )
                // Without an active image only the thin frame is drawn, so no line can be edited.
                if (hasActiveImage) {
                    // Outer lines are passed as lines and inner lines as secondLines.
                    // onLineChanged recomputes the selected pair's inner line on every change but
                    // does not notify the parent. onLineSaved commits the edit through saveLine.
                    MultiLineEditor(
                        lines = zoneHolders.value,
                        onLineChanged = { updatedZone ->
                            selectedZone.value = updatedZone.copy()
                            // Update paired (parallel) line for the currently edited outer line
                            val distance = calculateParallelLineDistance(gridSize)
                            val newParallel = createParallelLineWithClipping(updatedZone.zone, distance, gridSize)
                            // Replace corresponding parallel line index
                            val copy = parallelMutableList.value.toMutableList()
                            if (selectedZoneIndex.intValue in copy.indices) {
                                // With no selection (index -1), no inner line is replaced, yet the
                                // list is still reassigned as a copy.
                                copy[selectedZoneIndex.intValue] = newParallel
                            }
                            parallelMutableList.value = copy.toImmutableList()
                        },
                        onLineSaved = {
                            saveLine(
                                selectedZone,
                                zoneHolders,
                                selectedZoneIndex,
                                selectedDirection,
                                onDoubleListUpdate,
                                parallelMutableList
                            )
                        },
                        onLineClicked = { index ->
                            selectedZoneIndex.intValue = index
                        },
                        selectedIndex = selectedZoneIndex.intValue,
                        gridSize = IntSize(doubleLinesControlUi.width ?: 1, doubleLinesControlUi.height ?: 1),
                        boxSize = snapshotSize.value.toSize(),
                        modifier = Modifier.height(snapshotHeightDp),
                        enabled = enabled,
                        secondLines = parallelMutableList.value,
                        extraLetterPadding = true
                    )
                }
            }
        }
        // The list, the switch and the add button are shown only when the section is enabled. A
        // disabled section shows just the snapshot.
        if (enabled) {
            // The panel is shifted up 16 dp and has only its bottom corners rounded, so it
            // visually continues the preview frame above.
            Column(modifier = Modifier
                .offset(y = (-16).dp)
                .padding(horizontal = 16.dp)
                .background(
                    color = ZalravioTheme.colorScheme.surface, shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = 10.dp,
                        bottomEnd = 10.dp
                    )
                )) {
                VSpacer(12.dp)
                FText(
                    text = stringResource(R.string.lines_zone_section_list_title),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceLow
                )
                VSpacer(8.dp)
                // The index is the holder's position in the full holder list, and it is the index
                // used for selection, direction and removal below.
                zoneHolders.value.withIndex().filter { it.value.isAvailable }.forEach { (index, holder) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Tapping a row selects that pair, which also highlights it in the
                                // editor through selectedIndex.
                                selectedZoneIndex.intValue = index
                            }
                            .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The dot uses the same colour the holder was given from its index, so it
                        // matches the pair drawn on the snapshot.
                        Box(
                            modifier = Modifier
                                .background(color = holder.color, shape = CircleShape)
                                .size(8.dp)
                        )
                        HSpacer(8.dp)
                        FText(modifier = Modifier.weight(1f), text = holder.title)
                        // The selector appears only when the model lists at least one direction. A
                        // null or empty list hides it.
                        doubleLinesControlUi.availableDirections?.takeIf { it.isNotEmpty() }
                            ?.let {
                                HSpacer()
                                // A direction pick is saved at once through saveDirection with the
                                // row's full-list index, and the parent is notified without
                                // waiting for a line save.
                                DirectionSelector(
                                    modifier = Modifier.weight(1f),
                                    availableDirections = it,
                                    direction = holder.zone.direction,
                                    enabled = true,
                                    onSelectionChanged = {
                                        saveDirection(
                                            zoneHolders,
                                            onDoubleListUpdate,
                                            parallelMutableList,
                                            index,
                                            it
                                        )
                                    })
                            }

                        Box(modifier = Modifier.weight(1f)) {
                            // Counts only available holders, so removed pairs do not count toward
                            // the minimum.
                            val available = zoneHolders.value.count { it.isAvailable }
                            val min =
                                doubleLinesControlUi.minCount ?: error("Double lines feature has no min count")
                            // The remove button appears only while the number of available lines
                            // is above `minCount`.
                            if (available > min) {
                                // The holder is flagged unavailable instead of being deleted,
                                // which keeps it aligned with its inner line. Selection is then
                                // cleared and the parent receives the list without this pair.
                                IconButton(
                                    onClick = {
                                        val list = zoneHolders.value.toMutableList()
                                        val holder = list[index]
                                        list[index] = holder.copy(isAvailable = false)
                                        zoneHolders.value = list.toImmutableList()
                                        // Update outer list
                                        selectedZoneIndex.intValue = -1
                                        updateOuterList(
                                            onDoubleListUpdate,
                                            zoneHolders,
                                            parallelMutableList
                                        )
                                    },
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .align(Alignment.CenterEnd)
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_remove_circle),
                                        contentDescription = "remove line",
                                        tint = Color.Unspecified
                                    )
                                }
                            }
                        }
                    }
                }
                // The switch needs both the model flag set to true and a callback. If either is
                // missing, the switch is hidden.
                if (doubleLinesControlUi.showLines == true && onShowLinesChange != null) {
                    VSpacer(8.dp)
                    SettingPropertySwitch(
                        title = stringResource(R.string.camera_controls_show_lines_title),
                        subtitle = stringResource(R.string.camera_controls_show_lines_subtitle),
                        checked = showLines,
                        enabled = enabled,
                        onCheckedChange = onShowLinesChange
                    )
                }
                val count = zoneHolders.value.count { it.isAvailable }
                // A missing maxCount throws during composition, just as a missing minCount does in
                // each row.
                val max = doubleLinesControlUi.maxCount ?: error("Double lines feature has no max count")
                // The add button disappears once the available count reaches the maximum. For
                // example, with 2 of 3 available it stays and passes 2 and 3 to its label.
                if (count < max) {
                    FDivider()
                    // A new pair starts as a horizontal line across the middle half, so a 1920 ×
                    // 1080 grid gives (480,540)–(1440,540). Its colour and title come from the
                    // total holder count, removed holders included. So after removing the only
                    // pair, a new one gets title number 2, not 1. Its inner line is built right
                    // away, the new pair is selected, and the parent is notified.
                    FTextButtonWide(
                        text = stringResource(R.string.lines_zone_section_add_button, count, max),
                        icon = R.drawable.ic_add,
                        onClick = {
                            val h = gridSize.height * 0.5f
                            val start = Offset(gridSize.width * 0.25f, h)
                            val end = Offset(gridSize.width * 0.75f, h)
                            val newLine = Line(start, end, doubleLinesControlUi.availableDirections?.firstOrNull() ?: LineDirection.ab)
                            // Update local holders
                            val list = zoneHolders.value.toMutableList()
                            val newHolder = ZoneHolder(
                                zone = newLine,
                                color = getZoneColor(zoneHolders.value.size),
                                title = getDoubleLineTitle(zoneHolders.value.size, context),
                                isAvailable = true,
                            )
                            list.add(newHolder)
                            zoneHolders.value = list.toImmutableList()
                            // Create parallel line for new zone
                            val distance = calculateParallelLineDistance(gridSize)
                            val parallel = createParallelLineWithClipping(newLine, distance, gridSize)
                            val bMutable = parallelMutableList.value.toMutableList()
                            bMutable.add(parallel)
                            parallelMutableList.value = bMutable.toImmutableList()
                            // Select newly added
                            selectedZoneIndex.intValue = zoneHolders.value.lastIndex
                            // Update outer list
                            updateOuterList(onDoubleListUpdate, zoneHolders, parallelMutableList)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Raises each axis separately. For example, a measured (100, 50) against a minimum of (128, 72)
 * becomes (128, 72), and (400, 50) becomes (400, 72).
 */
private fun ensureMinimumSize(minSize: IntSize, size: IntSize): IntSize =
    IntSize(
        width = maxOf(size.width, minSize.width),
        height = maxOf(size.height, minSize.height)
    )

/**
 * A missing LineSettings becomes a full-width horizontal line at mid-height, such as
 * (0,540)–(1920,540) on a 1920 × 1080 grid. A missing direction falls back to ab.
 */
private fun lineFor(settings: LineSettings?, size: IntSize, direction: LineDirection?): Line {
    if (settings == null) {
        val h = size.height * 0.5f
        val s = Offset(0f, h); val e = Offset(size.width.toFloat(), h)
        return Line(s, e, direction ?: LineDirection.ab)
    }
    return settings.toLine(size, direction)
}

/**
 * Each coordinate falls back on its own: a missing ax becomes 0, a missing bx becomes the grid
 * width, and a missing ay or by becomes half the grid height. A partly filled setting can
 * therefore mix stored and default points.
 */
private fun LineSettings.toLine(size: IntSize, direction: LineDirection?) = Line(
    Offset(ax?.toFloat() ?: 0f, ay?.toFloat() ?: (size.height / 2f)),
    Offset(bx?.toFloat() ?: size.width.toFloat(), by?.toFloat() ?: (size.height / 2f)),
    direction ?: LineDirection.ab
)

/**
 * Coordinates are truncated toward zero, so 12.9 is stored as 12. The direction is not part of
 * LineSettings and is carried separately in DoubleLineSettings.
 */
private fun Line.toLineSettings(): LineSettings {
    return LineSettings(
        ax = start.x.toInt(),
        ay = start.y.toInt(),
        bx = end.x.toInt(),
        by = end.y.toInt(),
    )
}

/**
 * Builds the full replacement list for the parent. Index i of zoneHolders pairs with index i of
 * the inner lines, zip stops at the shorter list, and unavailable holders are skipped. The result
 * holds only visible pairs, with the outer line as line1, the inner line as line2, and the outer
 * line's direction.
 */
private fun updateOuterList(
    onDoubleListUpdate: (ImmutableList<DoubleLineSettings>) -> Unit,
    zoneHolders: MutableState<ImmutableList<ZoneHolder<Line>>>,
    parallelMutableList: MutableState<ImmutableList<Line>>
) {
    val outer = zoneHolders.value.zip(parallelMutableList.value).mapNotNull { (holder, parallel) ->
        if (!holder.isAvailable) return@mapNotNull null
        DoubleLineSettings(
            line1 = holder.zone.toLineSettings(),
            line2 = parallel.toLineSettings(),
            direction = holder.zone.direction
        )
    }
    onDoubleListUpdate(outer.toImmutableList())
}

/**
 * Commits an edit by writing the in-progress holder back at the selected index, then notifies the
 * parent whether or not anything was written. selectedZone is null when the index is -1 because it
 * comes from getOrNull, so a non-null holder implies a valid index when the two were last computed
 * together.
 */
private fun saveLine(
    selectedZone: MutableState<ZoneHolder<Line>?>,
    zoneHolders: MutableState<ImmutableList<ZoneHolder<Line>>>,
    selectedZoneIndex: MutableIntState,
    selectedDirection: MutableState<LineDirection?>,
    onDoubleListUpdate: (ImmutableList<DoubleLineSettings>) -> Unit,
    parallelMutableList: MutableState<ImmutableList<Line>>
) {
    selectedZone.value?.let { holder ->
        // Persist selected zone coordinates back to holders list
        val list = zoneHolders.value.toMutableList()
        val idx = selectedZoneIndex.intValue
        // The stored direction is the one captured at selection time, or ab if none was captured.
        // A direction carried by the dragged line is overwritten.
        list[idx] = holder.copy(zone = holder.zone.copy(direction = selectedDirection.value ?: LineDirection.ab))
        zoneHolders.value = list.toImmutableList()
    }
    // Notify parent with updated outer list (line1/line2 pairs)
    updateOuterList(onDoubleListUpdate, zoneHolders, parallelMutableList)
}

/**
 * Replaces one pair's direction and notifies the parent. An out-of-range index returns without
 * changing state or notifying.
 */
private fun saveDirection(
    zoneHolders: MutableState<ImmutableList<ZoneHolder<Line>>>,
    onDoubleListUpdate: (ImmutableList<DoubleLineSettings>) -> Unit,
    parallelMutableList: MutableState<ImmutableList<Line>>,
    index: Int,
    direction: LineDirection
) {
    val list = zoneHolders.value
    if (index !in list.indices) return
    val holder = list[index]
    val updatedMutableList = list.toMutableList()
    updatedMutableList[index] = holder.copy(zone = holder.zone.copy(direction = direction))
    zoneHolders.value = updatedMutableList.toImmutableList()
    // Notify parent
    updateOuterList(onDoubleListUpdate, zoneHolders, parallelMutableList)
}

/**
 * Titles count from one, so index 0 passes 1 to the string resource.
 */
private fun getDoubleLineTitle(index: Int, context: Context): String {
    return context.getString(R.string.lines_section_double_line_name, index + 1)
}

/**
 * Calculates an appropriate distance for parallel lines based on grid size
 */
private fun calculateParallelLineDistance(gridSize: IntSize): Int {
    // Use 7% of the grid width
    return round(gridSize.width * 0.07f).toInt()
}

/**
 * Creates a parallel line at the specified distance with proper clipping to grid boundaries.
 * Ensures both endpoints are within the grid area.
 */
private fun createParallelLineWithClipping(
    baseLine: Line,
    distance: Int,
    gridSize: IntSize
): Line {
    // Compute direction vector and lengths
    val dx = baseLine.end.x - baseLine.start.x
    // (dx, dy) is the vector from the outer line's start to its end. Its sign decides which side
    // the inner line lands on.
    val dy = baseLine.end.y - baseLine.start.y
    // Float times Float stays a Float, so `sqrt` takes the Float overload.
    val length = sqrt(dx * dx + dy * dy)
    // A zero-length line has no direction to offset along. It is returned as is, which also avoids
    // dividing by zero.
    if (length <= 0f) return baseLine

    // Normalized perpendicular vector (rotate by +90°)
    val nx = -dy / length
    // (-dy, dx) / length is a unit vector at right angles to the line. For (480,540)–(1440,540),
    // dx = 960 and dy = 0, which gives (0, 1). With a grid width of 1920, the distance is
    // round(134.4) = 134.
    val ny = dx / length

    val offsetX = nx * distance
    val offsetY = ny * distance

    // Each endpoint is clamped to the grid on its own axis. When a shifted point leaves the grid,
    // the clamped line can stop being exactly parallel.
    fun clamp(x: Float, y: Float): Offset {
        val cx = x.coerceIn(0f, gridSize.width.toFloat())
        val cy = y.coerceIn(0f, gridSize.height.toFloat())
        return Offset(cx, cy)
    }

    // Subtracting the offset moves the line against the normal. In the example above, the start
    // (480,540) becomes (480,406), so reversing the line's direction moves the inner line to the
    // other side.
    var newStart = Offset(baseLine.start.x - offsetX, baseLine.start.y - offsetY)
    var newEnd = Offset(baseLine.end.x - offsetX, baseLine.end.y - offsetY)

    newStart = clamp(newStart.x, newStart.y)
    newEnd = clamp(newEnd.x, newEnd.y)

    // The inner line takes the outer line's direction, but updateOuterList reports only the outer
    // direction.
    return Line(newStart, newEnd, baseLine.direction)
}

/**
 * Shows the current direction as a bordered chip that opens a menu of the given directions. The
 * menu's width is matched to the chip's measured width.
 */
@Composable
private fun DirectionSelector(
    availableDirections: ImmutableList<LineDirection>,
    direction: LineDirection,
    onSelectionChanged: (LineDirection) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // Kept across recompositions. Only the transparent overlay toggles it open, and a pick or a
    // dismiss closes it.
    var expanded by remember { mutableStateOf(false) }

    // Stays at 0 dp until the chip row reports its first size.
    var dropdownWidth by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    Box(modifier = modifier) {
        // Minimum intrinsic width and height make this box wrap the row exactly, so the overlay
        // filling it covers only the chip.
        Box(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .width(IntrinsicSize.Min),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .height(32.dp)
                    .onSizeChanged {
                        // Every size change of the row resizes the menu to the same width.
                        dropdownWidth = with(density) { it.width.toDp() }
                    }
                    .border(
                        width = 1.dp,
                        color = ZalravioTheme.colorScheme.onSurfaceLow.copy(alpha = if (enabled) 1f else 0.38f),
                        shape = RoundedCornerShape(8.dp),
                    )
            ) {
                HSpacer()

                LineDirectionText(direction, enabled)

                // Only an enabled chip shows the dropdown arrow. A disabled chip ends with the
                // default spacer instead.
                if (enabled) {
                    HSpacer(8.dp)

                    // The arrow turns 180 degrees while the menu is open.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_drop_down_24px),
                        contentDescription = "dropdown",
                        modifier = Modifier.rotate(if (expanded) 180f else 0f)
                    )
                    HSpacer(8.dp)
                } else {
                    HSpacer()
                }
            }

            // A transparent layer on top takes the taps, so the row's content needs no click
            // handling of its own.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickableNoIndication(enabled) {
                        if (enabled) {
                            expanded = !expanded
                        }
                    }
            )
        }

        // Open state and dismissal come from expanded. The menu is given the chip's measured
        // width, a custom shadow and a rounded surface.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .advancedShadow(
                    color = ZalravioTheme.colorScheme.shadow,
                    alpha = 0.15f,
                    shadowBlurRadius = 4.dp,
                    offsetX = 6.dp,
                    offsetY = 2.dp,
                )
                .width(dropdownWidth)
                .background(
                    color = ZalravioTheme.colorScheme.surfaceContainer,
                    shape = RoundedCornerShape(4.dp)
                )
        ) {
            // Lists every direction, the current one included. A tap reports the choice and closes
            // the menu only when enabled.
            availableDirections.forEach {
                val itemModifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .clickableNoIndication(
                        onClick = {
                            if (enabled) {
                                onSelectionChanged(it)
                                expanded = false
                            }
                        }
                    )
                    .padding(horizontal = 12.dp)
                Box(modifier = itemModifier, contentAlignment = Alignment.CenterStart) {
                    LineDirectionText(it, enabled)
                }
            }
        }
    }
}

/**
 * Draws "A", an arrow for the direction, and "B" in a row. Every part drops to 0.38 alpha when
 * disabled.
 */
@Composable
private fun LineDirectionText(
    direction: LineDirection,
    enabled: Boolean
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        FText(
            text = "A",
            style = ZalravioTheme.text.body,
            color = ZalravioTheme.colorScheme.onSurface.copy(alpha = if (enabled) 1f else 0.38f)
        )

        HSpacer(6.dp)

        // ab draws a right arrow, ba a left arrow, and both a two-way arrow between the letters.
        val arrowRes = when (direction) {
            LineDirection.ab -> {
                R.drawable.ic_arrow_right_13
            }

            LineDirection.ba -> {
                R.drawable.ic_arrow_left_13
            }

            LineDirection.both -> {
                R.drawable.ic_arrow_both_13
            }
        }

        Icon(
            painter = painterResource(id = arrowRes),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurface.copy(alpha = if (enabled) 1f else 0.38f)
        )

        HSpacer(6.dp)

        FText(
            text = "B",
            style = ZalravioTheme.text.body,
            color = ZalravioTheme.colorScheme.onSurface.copy(alpha = if (enabled) 1f else 0.38f)
        )
    }
}
