/*
 * Shows an editor for rectangular zones drawn over a camera snapshot, with a panel below it for
 * listing, removing and adding zones. Incoming RectSettings become ZoneHolder<Rect> entries, each
 * with a color and a letter title taken from its index. Edits, removals and additions change this
 * local list first and then send the available zones back through onListUpdate. A removed zone is
 * marked unavailable instead of being deleted, so the indices used for selection, colors and
 * titles stay the same.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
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
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.zIndex
import io.evsavan.zalravio.cameraControls.model.RectSettings
import io.evsavan.zalravio.cameraControls.model.RectsControlUi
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
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlin.math.max

@Composable
fun RectsSection(
    snapshotDisplay: CameraSnapshotDisplayData?,
    rectsControlUi: RectsControlUi,
    enabled: Boolean,
    onListUpdate: (ImmutableList<RectSettings>) -> Unit,
    modifier: Modifier = Modifier,
    shortMode: Boolean = false,
    showLines: Boolean = true,
    text: String = stringResource(R.string.rects_zone_section_list_title),
    onShowLinesChange: ((Boolean) -> Unit)? = null,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // A single 16dp value serves both as the preview's content padding and as the base of the
    // minimum image size.
    val padding = remember { 16.dp }
    val density = LocalDensity.current
    // The minimum width is four paddings in pixels, and the height follows a 16:9 ratio; at
    // density 2.0, 16dp is 32px, so the minimum is 128px wide and 128/(16/9) = 72px high.
    val minImageSizePx = with(density) { padding.toPx() } * 4
    val minImageSize = IntSize(
        width = minImageSizePx.toInt(),
        height = (minImageSizePx / (16f / 9f)).toInt()
    )

    // Grows the given size so that it is never smaller than the minimal image size
    fun ensureMinimumSize(size: IntSize): IntSize = IntSize(
        width = max(size.width, minImageSize.width),
        height = max(size.height, minImageSize.height)
    )

    // Starts from the screen width value and a 16:9 height derived from it, each raised to the
    // minimum; a width of 360 gives a height of 202.
    val initialImageSize = IntSize(
        width = max(configuration.screenWidthDp, minImageSize.width),
        height = max(
            (configuration.screenWidthDp / (16f / 9f)).toInt(),
            minImageSize.height
        )
    )
    // Updated by the preview's size callback; it sets both the editor's height and the canvas size
    // passed to it.
    var imageSize by remember { mutableStateOf(initialImageSize) }
    val density2 = LocalDensity.current
    // Converts the measured pixel height to dp so the editor's height modifier matches the image.
    val imageHeight = with(density2) { imageSize.height.toDp() }
    // Remembered without keys, so later width or height changes in rectsControlUi do not move
    // where new rects are placed; a missing dimension falls back to 1.
    val initialSize = remember {
        IntSize(rectsControlUi.width ?: 1, rectsControlUi.height ?: 1)
    }

    // -1 means nothing is selected; getOrNull then returns null, so editableRect starts empty.
    var selectedZoneIndex by remember { mutableIntStateOf(-1) }
    // Keyed on rectsControlUi, so a new instance rebuilds the list from its rects and drops local
    // edits; null rects give an empty list.
    var rects: ImmutableList<ZoneHolder<Rect>> by remember(rectsControlUi) {
        val initialRects = (rectsControlUi.rects?.value ?: persistentListOf())
            .mapIndexed { index, rectSettings ->
                ZoneHolder(
                    zone = rectSettings.toRect(),
                    color = getZoneColor(index),
                    title = getRectTitle(index, context),
                    isAvailable = true
                )
            }.toImmutableList()
        mutableStateOf(initialRects)
    }
    // Recreated whenever the selection or the list changes, so it always holds the selected
    // holder, or null for no valid selection.
    var editableRect by remember(selectedZoneIndex, rects) {
        mutableStateOf(rects.getOrNull(selectedZoneIndex))
    }

    // Sends only available zones, converted back to integer settings; after a removal, the outer
    // list's indices no longer match the local ones.
    fun updateOuterList() {
        val updatedRects = rects
            .filter { it.isAvailable }
            .map { it.zone.toRectSettings() }
            .toImmutableList()
        onListUpdate(updatedRects)
    }

    // Writes the edited holder back at the selected index and then notifies; when editableRect is
    // null, the unchanged list is still sent.
    fun saveRect() {
        editableRect?.let { rect ->
            val mutableRects: MutableList<ZoneHolder<Rect>> = rects.toMutableList()
            mutableRects[selectedZoneIndex] = rect
            rects = mutableRects.toImmutableList()
        }
        updateOuterList()
    }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier
    ) {
        // zIndex 1 keeps the preview drawn above the panel, which is pulled 16dp up underneath it.
        Box(
            modifier = Modifier.zIndex(1f)
        ) {
            // Passes ensureMinimumSize to limit the reported size and a setter that stores it in
            // imageSize; the overlay lambda supplies the content shown when no preview is
            // available.
            CameraControlsSnapshotPreview(
                snapshotDisplay,
                initialImageSize,
                ::ensureMinimumSize,
                { imageSize = it },
                {
                    SnapshotOverlay(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(padding),
                        text = stringResource(R.string.camera_preview_is_unavailable)
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                imageContentPadding = padding
            ) { hasPreview ->
                Box(
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxSize()
                        .border(0.5.dp, ZalravioTheme.colorScheme.onSurfaceLow)
                )
                // The zone editor is composed only when a preview exists; the bordered box is
                // drawn either way.
                if (hasPreview) {
                    MultiRectEditor(
                        rects,
                        {
                            // Assigning editableRect before saveRect matters because saveRect
                            // reads it right away; the write lands at selectedZoneIndex, so the
                            // edited rect must be the selected one.
                            editableRect = it.copy()
                            saveRect()
                        },
                        { _, _ -> },
                        { selectedZoneIndex = it },
                        selectedZoneIndex,
                        IntSize(rectsControlUi.width ?: 1, rectsControlUi.height ?: 1),
                        imageSize.toSize(),
                        Int.MAX_VALUE,
                        Modifier.height(imageHeight),
                        enabled
                    )
                }
            }
        }

        // The whole list panel is hidden when editing is disabled.
        if (enabled) {
            // The negative offset tucks the panel 16dp up under the preview's bottom padding.
            Column(
                modifier = Modifier
                    .offset(y = (-16).dp)
                    .padding(horizontal = 16.dp)
                    .background(
                        color = ZalravioTheme.colorScheme.surface,
                        shape = if (shortMode) {
                            RectangleShape
                        } else {
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomStart = 10.dp,
                                bottomEnd = 10.dp
                            )
                        }
                    )
            ) {
                VSpacer(12.dp)

                FText(
                    text = text,
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceLow
                )

                // Short mode shows only the title text, with no rows, switch or add button.
                if (!shortMode) {
                    VSpacer(8.dp)

                    // withIndex runs before the filter so that each row keeps its index in the
                    // full list, which selection and removal need; rows appear only when more than
                    // one zone is available.
                    rects
                        .withIndex()
                        .filter { it.value.isAvailable }
                        .takeIf { it.size > 1 }
                        ?.forEach { (i, zoneHolder) ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { selectedZoneIndex = i }
                                    .padding(start = 16.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
                            ) {
                                Box(
                                    modifier = Modifier
                                        .background(zoneHolder.color, CircleShape)
                                        .size(8.dp)
                                )
                                HSpacer(8.dp)
                                FText(
                                    text = zoneHolder.title,
                                    modifier = Modifier.weight(1f)
                                )

                                // Throws IllegalStateException during composition if minCount is
                                // null; this is reached only when rows are shown.
                                val minCount = checkNotNull(rectsControlUi.minCount) {
                                    "Rects feature has no min count"
                                }
                                // The close button appears only while the available count exceeds
                                // minCount; with minCount 1 and two zones, both rows get one, and
                                // after a removal neither does.
                                if (rects.filter { it.isAvailable }.size > minCount) {
                                    HSpacer()
                                    // Removal flips isAvailable instead of deleting, so the other
                                    // entries keep their indices, colors and titles;
                                    // selectedZoneIndex is left as it is.
                                    IconButton(
                                        onClick = {
                                            rects = rects.toMutableList().apply {
                                                set(i, rects[i].copy(isAvailable = false))
                                            }.toImmutableList()
                                            updateOuterList()
                                        }
                                    ) {
                                        Icon(
                                            imageVector = Icons.Default.Close,
                                            contentDescription = null
                                        )
                                    }
                                }
                            }
                            VSpacer(12.dp)
                        }

                    // A null showLines counts as false, and the switch also needs a callback to
                    // report changes.
                    if (rectsControlUi.showLines == true && onShowLinesChange != null) {
                        VSpacer(8.dp)
                        SettingPropertySwitch(
                            stringResource(R.string.camera_controls_show_areas_title),
                            showLines,
                            onShowLinesChange,
                            enabled = enabled,
                            subtitle = stringResource(R.string.camera_controls_show_areas_subtitle)
                        )
                    }

                    // Throws if maxCount is null whenever the full panel is composed, even when
                    // the button would be hidden.
                    val maxCount = checkNotNull(rectsControlUi.maxCount) {
                        "Rects feature has no max count"
                    }
                    // The add button is offered while the available count is below maxCount; both
                    // numbers are passed as format arguments to the label.
                    if (rects.filter { it.isAvailable }.size < maxCount) {
                        FDivider()
                        FTextButtonWide(
                            text = stringResource(
                                R.string.rects_section_add_button,
                                rects.filter { it.isAvailable }.size,
                                rectsControlUi.maxCount ?: 0
                            ),
                            icon = R.drawable.ic_add,
                            onClick = {
                                val updatedRects = rects.toMutableList().apply {
                                    // A new zone covers a quarter to a half of the initial
                                    // dimensions; with 1920x1080 it spans from (480, 270) to (960,
                                    // 540). Color and title use rects.size, which also counts
                                    // removed entries, so after A and B with B removed, the new
                                    // zone is titled C. It is then selected.
                                    add(
                                        ZoneHolder(
                                            zone = Rect(
                                                left = initialSize.width / 4f,
                                                top = initialSize.height / 4f,
                                                right = initialSize.width / 2f,
                                                bottom = initialSize.height / 2f
                                            ),
                                            color = getZoneColor(rects.size),
                                            title = getRectTitle(rects.size, context),
                                            isAvailable = true
                                        )
                                    )
                                }.toImmutableList()

                                rects = updatedRects
                                selectedZoneIndex = rects.lastIndex

                                updateOuterList()
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * toInt truncates toward zero; left 10.7 and right 50.2 give x 10 and w 39, because 39.5 is
 * truncated.
 */
private fun Rect.toRectSettings(): RectSettings {
    return RectSettings(
        x = left.toInt(),
        y = top.toInt(),
        w = (right - left).toInt(),
        h = (bottom - top).toInt()
    )
}

/**
 * Null fields default to 0 for the position and 1 for the size; x 5, y null, w null and h 10
 * become Rect(5, 0, 6, 10).
 */
private fun RectSettings.toRect(): Rect {
    val x = x ?: 0
    val y = y ?: 0
    val w = w ?: 1
    val h = h ?: 1
    return Rect(
        left = x.toFloat(),
        top = y.toFloat(),
        right = (x + w).toFloat(),
        bottom = (y + h).toFloat()
    )
}

/**
 * Adding the index to 'A' gives a Char, so index 0 is A and index 2 is C; it does not wrap after
 * Z.
 */
private fun getRectTitle(index: Int, context: Context): String {
    return context.getString(R.string.rects_section_area_name, ('A' + index))
}
