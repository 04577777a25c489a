/*
 * Lets the user paint or erase cells of a boolean grid laid over a camera snapshot, and reports
 * the finished grid through onMatrixUpdate. MatrixSection keeps three pieces of state: the live
 * set of selected Cells, a history of committed sets, and a baseline taken once from the first
 * valid incoming matrix. Pointer events from gridDrawer add or remove Bresenham lines of cells on
 * each move. When a stroke ends, commitSelection turns the set into rows with buildMatrix and
 * pushes it onto the history, but only if it differs from the last committed state. Undo pops the
 * history and falls back to the baseline once it is empty, while reset clears the selection and
 * commits that like a stroke.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import io.evsavan.zalravio.cameraControls.model.MatrixControlUi
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.CameraSnapshotDisplayData
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max

// 16:9
private const val ASPECT_RATIO = 16f / 9f

/**
 * Grid dimensions come from matrix.width and matrix.height, and null counts as zero columns or
 * rows. When enabled is false the subtitle, touch drawing and action row are all left out, so the
 * grid is shown read-only. When the preview reports no snapshot, no grid is drawn at all.
 */
@Composable
fun MatrixSection(
    matrix: MatrixControlUi,
    onUserTouchesScreen: (isTouched: Boolean) -> Unit,
    onMatrixUpdate: (ImmutableList<ImmutableList<Boolean>>) -> Unit,
    snapshotDisplay: CameraSnapshotDisplayData?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    subtitle: String = stringResource(id = R.string.matrix_section_subtitle_motion),
) {
    val configuration = LocalConfiguration.current
    // screenWidthDp is a count in dp, and it is used below directly as the starting width.
    val screenWidth = configuration.screenWidthDp

    // smallest size the snapshot box may take, 16:9
    val minBoxWidth = with(LocalDensity.current) { 16.dp.toPx() } * 4f
    // This is four times 16dp in pixels, so at density 2 the box is 128 px wide and 128 / (16/9) =
    // 72 px tall after truncation.
    val minBoxSize = IntSize(
        minBoxWidth.toInt(),
        (minBoxWidth / ASPECT_RATIO).toInt(),
    )

    // The box starts at the screen width and its 16:9 height, each raised to the minimum where
    // smaller. A 360 dp screen at density 2 gives 360 x 202 against the 128 x 72 minimum.
    val initialBoxSize = IntSize(
        max(screenWidth, minBoxSize.width),
        max((screenWidth / ASPECT_RATIO).toInt(), minBoxSize.height),
    )

    // This is passed to the preview to clamp any size it proposes, one side at a time, so a 100 x
    // 300 proposal becomes 128 x 300 at density 2.
    fun ensureMinimumSize(size: IntSize): IntSize = IntSize(
        max(size.width, minBoxSize.width),
        max(size.height, minBoxSize.height),
    )

    // actual size of the snapshot box, reported by the preview
    val boxSize = remember { mutableStateOf(initialBoxSize) }

    // Pixel height of one grid row, recomputed whenever the row count or box size changes. A null
    // or non-positive height divides by 1 instead of failing, and integer division drops the
    // remainder, e.g. 202 / 18 = 11.
    val cellHeight = remember(matrix.height, boxSize.value) {
        mutableIntStateOf(boxSize.value.height / (matrix.height?.takeIf { it > 0 } ?: 1))
    }
    // Same for columns: 360 px across 16 columns gives 22 px per cell.
    val cellWidth = remember(matrix.width, boxSize.value) {
        mutableIntStateOf(boxSize.value.width / (matrix.width?.takeIf { it > 0 } ?: 1))
    }

    // UI states
    val showBrushTooltip = remember { mutableStateOf(false) }
    val showEraserTooltip = remember { mutableStateOf(false) }
    // Live set of painted cells, which MatrixCell reads. It changes on every draw event and can
    // run ahead of the history until the stroke ends.
    val selectedIds = remember { mutableStateOf<ImmutableSet<Cell>>(persistentSetOf()) }
    // Baseline that undo returns to once the history is empty.
    val initialIds = remember { mutableStateOf<ImmutableSet<Cell>>(persistentSetOf()) }
    // Guards initialIds so that it is written only once.
    val isInitialCellsSaved = remember { mutableStateOf(false) }

    // Committed selections, oldest first. Each entry is the whole set after a stroke or reset, not
    // a difference.
    val history = remember { mutableStateOf<ImmutableList<ImmutableSet<Cell>>>(persistentListOf()) }
    // Last cell reached in the current stroke. It is null between strokes, so a new stroke is not
    // joined to the end of the previous one.
    val currentCell = remember { mutableStateOf<Cell?>(null) }

    // Shared by brush and eraser and starts at 3. gridDrawer ignores touches while it is outside
    // 1..5.
    val brushSize = remember { mutableIntStateOf(3) }

    // Runs on first composition and again whenever matrix.matrix changes, merging that matrix's
    // true cells into the live selection.
    LaunchedEffect(matrix.matrix) {
        saveInitialMatrix(matrix, selectedIds, isInitialCellsSaved, initialIds)
    }

    val density = LocalDensity.current
    // true: drawing adds cells, false: drawing erases cells
    val isBrushMode = remember { mutableStateOf(true) }
    // Scope tied to this composition, used to run the commit after a stroke ends.
    val scope = rememberCoroutineScope()

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        VSpacer(16.dp)
        if (enabled) {
            FText(
                subtitle,
                modifier = Modifier.padding(horizontal = 16.dp),
                textStyle = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.onSurface,
            )
            VSpacer(16.dp)
        }

        // zIndex 1 draws the preview and grid above their default-zIndex siblings in the Column
        // wherever they overlap.
        Box(modifier = Modifier.zIndex(1f)) {
            CameraControlsSnapshotPreview(
                snapshotDisplay,
                initialBoxSize,
                ::ensureMinimumSize,
                { boxSize.value = it },
                {},
                modifier = Modifier
                    .fillMaxWidth()
            ) { hasPreview ->
                if (hasPreview) {
                    // The grid height follows the measured box height, converted from pixels to
                    // dp, so it matches the snapshot underneath.
                    var gridModifier = Modifier
                        .fillMaxWidth()
                        .height(with(density) { boxSize.value.height.toDp() })
                    if (enabled) {
                        // The pointer handler gets whole-pixel cell sizes and the grid size in
                        // cells, with null dimensions passed as 0.
                        gridModifier = gridModifier.gridDrawer(
                            cellWidth = cellWidth.intValue,
                            cellHeight = cellHeight.intValue,
                            sizeInCells = IntSize(matrix.width ?: 0, matrix.height ?: 0),
                            brushSize = brushSize.intValue,
                            onDraw = { cell ->
                                onUserTouchesScreen(true)
                                val line = currentCell.value?.let {
                                    // With no previous cell the line is just this cell, so the
                                    // first event of a stroke paints or erases its cell. Later
                                    // events add or remove every cell from the previous cell to
                                    // this one, both ends included, so fast drags leave no gaps.
                                    bresenhamLine(it.w, it.h, cell.w, cell.h)
                                } ?: listOf(cell)
                                selectedIds.value = if (isBrushMode.value) {
                                    (selectedIds.value + line).toImmutableSet()
                                } else {
                                    (selectedIds.value - line).toImmutableSet()
                                }
                                currentCell.value = cell
                            },
                            onDrawFinish = {
                                scope.launch {
                                    // Only here does a stroke become a history entry. If the
                                    // stroke left the set equal to the last committed one, no
                                    // update is sent and no entry is added.
                                    commitSelection(
                                        onMatrixUpdate = onMatrixUpdate,
                                        selectedIds = selectedIds,
                                        history = history,
                                        initialIds = initialIds,
                                        ui = matrix
                                    )
                                    currentCell.value = null
                                    // The touch flag is lowered only after the commit has run,
                                    // pairing with the true sent on every draw event.
                                    onUserTouchesScreen(false)
                                }
                            },
                        )
                    }
                    // Columns run left to right and each holds its cells top to bottom, so x
                    // indexes columns and y indexes rows, matching Cell(gx, gy) in
                    // saveInitialMatrix. Weights split width and height evenly.
                    Row(modifier = gridModifier) {
                        repeat(matrix.width ?: 0) { x ->
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                            ) {
                                repeat(matrix.height ?: 0) { y ->
                                    MatrixCell(
                                        selected = selectedIds.value.contains(Cell(x, y)),
                                        modifier = Modifier
                                            .weight(1f)
                                            .fillMaxWidth()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        if (enabled) {
            // actions
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Undo is offered only while there is a committed step to drop.
                if (history.value.isNotEmpty()) {
                    // undo last step
                    IconButton(onClick = {
                        resetStep(
                            onMatrixUpdate = onMatrixUpdate,
                            history = history,
                            initialIds = initialIds,
                            selectedIds = selectedIds,
                            ui = matrix
                        )
                    }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_brush3_24),
                            contentDescription = "Erase",
                            tint = ZalravioTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }

                Spacer(Modifier.weight(1f))

                // brush
                Box {
                    IconButton(onClick = { showBrushTooltip.value = !showBrushTooltip.value }) {
                        // The icon follows the brush size, and any size outside 1..5 is shown as
                        // size 3.
                        Icon(
                            painter = painterResource(
                                when (brushSize.intValue) {
                                    1 -> R.drawable.ic_brush1_24
                                    2 -> R.drawable.ic_brush2_24
                                    3 -> R.drawable.ic_brush3_24
                                    4 -> R.drawable.ic_brush4_24
                                    5 -> R.drawable.ic_brush5_24
                                    else -> R.drawable.ic_brush3_24
                                }
                            ),
                            contentDescription = "Erase",
                            tint = ZalravioTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    if (showBrushTooltip.value) {
                        // Picking a size here also switches to painting. The eraser tooltip below
                        // writes the same brushSize but switches to erasing.
                        BrushTooltip(
                            onDismiss = { showBrushTooltip.value = false },
                            offset = IntOffset(0, -140),
                            onBrushSelected = {
                                brushSize.intValue = it
                                showBrushTooltip.value = false
                                isBrushMode.value = true
                            },
                        )
                    }
                }

                // eraser
                Box {
                    IconButton(onClick = { showEraserTooltip.value = !showEraserTooltip.value }) {
                        // Tinted with the primary colour while erasing, so the active mode is
                        // visible.
                        Icon(
                            painter = painterResource(R.drawable.ic_eraser_24),
                            contentDescription = "Erase",
                            tint = if (isBrushMode.value) {
                                ZalravioTheme.colorScheme.onSurfaceVariant
                            } else {
                                ZalravioTheme.colorScheme.primary
                            }
                        )
                    }
                    if (showEraserTooltip.value) {
                        BrushTooltip(
                            onDismiss = { showEraserTooltip.value = false },
                            offset = IntOffset(0, -140),
                            onBrushSelected = {
                                brushSize.intValue = it
                                showEraserTooltip.value = false
                                isBrushMode.value = false
                            },
                        )
                    }
                }

                // reset button
                IconButton(onClick = {
                    selectedIds.value = persistentSetOf()
                    commitSelection(
                        onMatrixUpdate = onMatrixUpdate,
                        selectedIds = selectedIds,
                        history = history,
                        initialIds = initialIds,
                        ui = matrix
                    )
                }) {
                    // Reset commits an empty selection at once as its own history step, so undo
                    // can bring the cleared cells back. If the last committed set is already
                    // empty, nothing is recorded.
                    Icon(
                        painter = painterResource(R.drawable.ic_eraser_24),
                        contentDescription = "Erase",
                        tint = ZalravioTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}

/**
 * Save initial matrix and map it into ImmutableSet<Cell>.
 */
private fun saveInitialMatrix(
    ui: MatrixControlUi,
    selectedIds: MutableState<ImmutableSet<Cell>>,
    initialSaved: MutableState<Boolean>,
    initialIds: MutableState<ImmutableSet<Cell>>
) {
    // Starts from the current selection, so incoming true cells are added to what is already
    // selected. Cells that are false in the incoming matrix are not removed.
    val set = selectedIds.value.toMutableSet()
    (ui.matrix as? VerifiedValue.Valid)?.value?.let { grid ->
        grid.forEachIndexed { gy, row ->
            row.forEachIndexed { gx, isSelected ->
                if (isSelected) {
                    set.add(Cell(gx, gy))
                }
            }
        }
    }
    // Written back even when the matrix is not Valid, in which case the contents are unchanged.
    selectedIds.value = set.toImmutableSet()
    // The initial cells are captured only once, from the first run with a valid matrix. Later
    // matrix changes do not move the baseline that undo falls back to.
    if (!initialSaved.value && (ui.matrix as? VerifiedValue.Valid) != null) {
        // The baseline is copied from the merged set, so it also holds any cells selected before
        // the matrix arrived.
        initialIds.value = set.toImmutableSet()
        initialSaved.value = true
    }
}

/**
 * Constructs a 2D [ImmutableList] from the provided set of [Cell]s based on the given [MatrixControlUi] dimensions.
 * Each [Cell] in the set updates the corresponding grid cell to `true`.
 */
private fun buildMatrix(
    ui: MatrixControlUi,
    set: ImmutableSet<Cell>,
): ImmutableList<ImmutableList<Boolean>> {
    // Null dimensions give an empty matrix.
    val mw = ui.width ?: 0
    val mh = ui.height ?: 0
    return getCleanMatrix(mw, mh).also { m ->
        set.forEach { cell ->
            val row = m.getOrNull(cell.h)
            // Cells outside the grid are skipped. With width 4 and height 3, Cell(5, 1) fails the
            // column check and Cell(1, 7) finds no row.
            if (row != null && cell.w in row.indices) row[cell.w] = true
        }
    }.map { it.toImmutableList() }.toImmutableList()
}

/**
 * The selection currently reported upward: the newest history entry, or the baseline when nothing
 * has been committed.
 */
private fun committedIds(
    history: MutableState<ImmutableList<ImmutableSet<Cell>>>,
    initialIds: MutableState<ImmutableSet<Cell>>,
): ImmutableSet<Cell> = history.value.lastOrNull() ?: initialIds.value

/**
 * Applies the current selection of [Cell]s.
 * If [selectedIds] has changed compared to the last saved state, invokes [onMatrixUpdate] with the new matrix
 * and appends the selection to the history.
 */
private fun commitSelection(
    onMatrixUpdate: (ImmutableList<ImmutableList<Boolean>>) -> Unit,
    selectedIds: MutableState<ImmutableSet<Cell>>,
    history: MutableState<ImmutableList<ImmutableSet<Cell>>>,
    initialIds: MutableState<ImmutableSet<Cell>>,
    ui: MatrixControlUi,
) {
    // This is set equality, so a stroke that paints and then erases the same cells counts as no
    // change.
    if (selectedIds.value == committedIds(history, initialIds)) return
    onMatrixUpdate(buildMatrix(ui, selectedIds.value))
    // A new list is assigned rather than the old one mutated, so the state change is observed and
    // the undo button appears.
    history.value = (history.value + listOf(selectedIds.value)).toImmutableList()
}

/**
 * Resets the last step of selection.
 * Removes the last entry from the history, if available.
 * Restores the previous [selectedIds] and triggers [onMatrixUpdate] to update the matrix.
 */
private fun resetStep(
    onMatrixUpdate: (ImmutableList<ImmutableList<Boolean>>) -> Unit,
    history: MutableState<ImmutableList<ImmutableSet<Cell>>>,
    initialIds: MutableState<ImmutableSet<Cell>>,
    selectedIds: MutableState<ImmutableSet<Cell>>,
    ui: MatrixControlUi,
) {
    // Guards a direct call, since the UI shows undo only while the history is non-empty.
    if (history.value.isEmpty()) return
    /*
       Строим новый список, исключая последний
       element — Compose узнаёт об изменениях.
    */
    val newHistory = history.value.dropLast(1).toImmutableList()
    history.value = newHistory

    /*
      Текущее состояние выбора — предпоследний экран истории
      (если новый список пуст — берём initialIds).
    */
    val restored = committedIds(history, initialIds)
    // With history [A, B] the pop leaves [A] and A is restored; with [A] it leaves [] and the
    // baseline is restored. Any uncommitted cells in the live set are discarded.
    selectedIds.value = restored

    // Unlike commitSelection, this sends an update even when the restored set equals the live one.
    onMatrixUpdate(buildMatrix(ui, restored))
}

@Composable
private fun MatrixCell(
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Each cell gets a faint outline and, when selected, a translucent fill.
    Box(
        modifier = modifier
            .border(
                width = 0.3.dp,
                color = Palette.keyWhite.copy(alpha = 0.3f),
            )
            .background(
                if (selected) Palette.keyError.copy(alpha = 0.3f)
                else Palette.transparent
            )
    )
}

/**
 * Creates a clean matrix with the specified [width] and [height], with all elements set to false.
 */
private fun getCleanMatrix(width: Int, height: Int): List<MutableList<Boolean>> = List(height) {
    // Rows are mutable so buildMatrix can mark cells in place. A zero height gives no rows, and a
    // zero width gives empty rows.
    MutableList(width) { false }
}

/**
 * Modifier that enables drawing functionality on a grid canvas.
 *
 */
private fun Modifier.gridDrawer(
    cellWidth: Int,
    cellHeight: Int,
    sizeInCells: IntSize,
    brushSize: Int,
    onDraw: (Cell) -> Unit,
    onDrawFinish: () -> Unit,
): Modifier = this.pointerInput(cellHeight, cellWidth, sizeInCells, brushSize) {
    // With no usable cell size the handler returns at once, and touches go unhandled until a key
    // changes.
    if (cellWidth <= 0 || cellHeight <= 0) return@pointerInput
    // A brush size outside 1..5 disables drawing in the same way.
    if (brushSize !in 1..5) return@pointerInput
    // The pointerInput keys restart this block whenever cell size, grid size or brush size change,
    // so drawGrid always runs with current values.
    awaitPointerEventScope {
        drawGrid(
            brushSize = brushSize,
            cellWidth = cellWidth,
            cellHeight = cellHeight,
            sizeInCells = sizeInCells,
            onDraw = onDraw,
            onDrawFinish = onDrawFinish,
        )
    }
}

/**
 * Implements a variant of the Bresenham line-drawing algorithm to generate a list of contiguous
 * grid cells occupied by a line between two points `(x0, y0)` and `(x1, y1)`.
 */
private fun bresenhamLine(x0: Int, y0: Int, x1: Int, y1: Int): List<Cell> {
    // The path starts at (x0, y0) and ends at (x1, y1), both included. Each pass moves one cell in
    // x, in y or in both, so the list holds max(dx, dy) + 1 cells, and equal endpoints give one
    // cell.
    val points = mutableListOf<Cell>()
    var x = x0
    var y = y0

    val dx = abs(x1 - x)
    val dy = abs(y1 - y)
    val sx = if (x < x1) 1 else -1
    val sy = if (y < y1) 1 else -1
    // err tracks how far the path has drifted from the ideal line. For (0,0) to (3,1) it starts at
    // 3 - 1 = 2.
    var err = dx - dy

    // Trace for (0,0) to (3,1). From err 2 only x steps, giving (1,0) with err 1. Then both step,
    // giving (2,1) with err 3. Then x steps to (3,1) and the loop stops.
    while (true) {
        points += Cell(x, y)
        if (x == x1 && y == y1) break
        val e2 = err * 2
        // x advances while twice the error stays above -dy.
        if (e2 > -dy) {
            err -= dy
            x += sx
        }
        // y advances while twice the error is below dx. Both checks can pass on one loop, which
        // makes a diagonal step.
        if (e2 < dx) {
            err += dx
            y += sy
        }
    }

    // Points come out in drawing order from start to end, and the caller treats them as a set.
    return points
}
