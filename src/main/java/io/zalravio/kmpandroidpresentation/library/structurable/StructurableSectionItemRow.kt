/*
 * Renders one item of a structured section as a full-width row, choosing its card shape, surface
 * background, click handling and optional divider. Each item type is sorted into drawn on the
 * shared surface card or not. resolveItemPosition uses that to place an item as alone, top, middle
 * or bottom within a run of adjacent card items, and toShape turns that place into corner radii.
 * StructurableSectionItemRow resolves the view model's interaction, then wraps StructurableItem in
 * a container that clips and paints only when a position is given.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import io.zalravio.kmpsharedpresentation.library.structurable.items.StructurableProgressViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.chipspicker.StructurableChipsPickerViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.header.StructurableHeaderViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.lottie.StructurableLottieViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.StructurableVStackViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.text.StructurableTextViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.timerange.StructurableTimeRangeViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.weekdayspicker.StructurableWeekDaysPickerViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports.components.ArchiveExportItemViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding.components.AssistantOnboardingChatViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.platformpicker.components.AssistantPlatformPickerHeaderViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat.components.ExternalMessengerRegistrationCodeViewModel
import androidx.compose.foundation.ExperimentalFoundationApi

/**
 * Place of a card-drawn item within a run of adjacent card-drawn items; callers use null for an
 * item drawn without the card.
 */
enum class SectionItemPosition {
    Single,
    Top,
    Middle,
    Bottom,
}

// Groups neighbouring background-rendered items so that only the outer corners of a run are rounded.
internal fun StructurableSection.resolveItemPosition(index: Int): SectionItemPosition? {
    // An out-of-range index yields null rather than throwing.
    val current = items.getOrNull(index) ?: return null
    // Items outside the card get no position, so their container skips clipping and background.
    if (!current.shouldRenderWithSectionBackground()) return null

    // A missing neighbour gives null, and comparing with true turns that into false, so the first
    // and last items always open or close a run.
    val prevInSection = items.getOrNull(index - 1)?.shouldRenderWithSectionBackground() == true
    val nextInSection = items.getOrNull(index + 1)?.shouldRenderWithSectionBackground() == true

    // Branch order matters: Single must be tested first. Example: for [text, header, other] index
    // 0 has no previous and a card next, so it is Top; index 1 has a card previous and a non-card
    // next, so it is Bottom.
    return when {
        !prevInSection && !nextInSection -> SectionItemPosition.Single
        !prevInSection -> SectionItemPosition.Top
        !nextInSection -> SectionItemPosition.Bottom
        else -> SectionItemPosition.Middle
    }
}

/**
 * Allow-list of types drawn on the shared surface card; any type not named here renders without
 * background or rounded corners.
 */
private fun StructurableViewModel.shouldRenderWithSectionBackground(): Boolean =
    when (this) {
        is StructurableListItemViewModel,
        is StructurableProgressViewModel,
        is StructurableLottieViewModel,
        is StructurableTextViewModel,
        is StructurableVStackViewModel,
        is ExternalMessengerRegistrationCodeViewModel,
        is AssistantOnboardingChatViewModel,
        is AssistantPlatformPickerHeaderViewModel,
        is ArchiveExportItemViewModel,
        is StructurableHeaderViewModel,
        is StructurableTimeRangeViewModel,
        is StructurableWeekDaysPickerViewModel,
        is StructurableChipsPickerViewModel,
        -> true

        else -> false
    }

/**
 * Composable because the archive export branch collects a flow, so this must run during
 * composition.
 */
@Composable
private fun StructurableViewModel.resolveRowInteraction(): RowInteraction =
    when (this) {
        is ArchiveExportItemViewModel -> {
            // The row starts disabled until the flow emits its first value.
            val isSelectable by isSelectableFlow.collectAsState(initial = false)
            // remember keyed on the view model keeps one click lambda across recompositions and
            // rebuilds it only when the view model changes.
            RowInteraction(
                onClick = remember(this) { { handleSelect() } },
                onLongClick = null,
                isEnabled = isSelectable,
            )
        }

        is StructurableTextViewModel -> RowInteraction(
            onClick = onSelect,
            onLongClick = null,
            isEnabled = onSelect != null,
        )

        is StructurableListItemViewModel -> RowInteraction(
            onClick = onSelect,
            onLongClick = onLongSelect,
            isEnabled = onSelect != null || onLongSelect != null,
        )

        else -> RowInteraction(
            onClick = null,
            onLongClick = null,
            isEnabled = false,
        )
    }

/**
 * A null handler means that gesture is not offered; isEnabled can still switch off a row that has
 * handlers.
 */
private data class RowInteraction(
    val onClick: (() -> Unit)?,
    val onLongClick: (() -> Unit)?,
    val isEnabled: Boolean,
)

/**
 * Defined on the nullable type so the container can call it before checking for null.
 */
private fun SectionItemPosition?.toShape(): RoundedCornerShape =
    when (this) {
        /**
         * A lone item rounds all corners by 12.dp; Top and Bottom round only their outer edge so
         * stacked rows join into one card, and Middle stays square.
         */
        SectionItemPosition.Single -> RoundedCornerShape(12.dp)
        SectionItemPosition.Top -> RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        SectionItemPosition.Bottom -> RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
        SectionItemPosition.Middle -> RoundedCornerShape(0.dp)
        /**
         * Square fallback; the container does not apply the shape when position is null.
         */
        null -> RoundedCornerShape(0.dp)
    }

/**
 * combinedClickable needs the experimental foundation opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun Modifier.rowInteraction(
    onClick: (() -> Unit)?,
    onLongClick: (() -> Unit)?,
    isEnabled: Boolean,
): Modifier =
    if (onClick == null && onLongClick == null) {
        // With no handler the modifier is returned unchanged, so the row is not made clickable.
        this
    } else {
        // An empty onClick fills the required parameter when only a long-click handler exists.
        combinedClickable(
            enabled = isEnabled,
            onClick = onClick ?: {},
            onLongClick = onLongClick,
        )
    }

@Composable
private fun StructurableSectionRowContainer(
    position: SectionItemPosition?,
    onClick: (() -> Unit)?,
    onLongClick: (() -> Unit)?,
    isEnabled: Boolean,
    content: @Composable () -> Unit,
) {
    val shape = position.toShape()
    // Rows without a position skip clip and background but still receive the interaction modifier.
    if (position == null) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .rowInteraction(onClick = onClick, onLongClick = onLongClick, isEnabled = isEnabled),
        ) { content() }
        return
    }

    // Clip comes before background so the surface colour follows the rounded corners, and before
    // the click modifier so its press indication is clipped too.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(MaterialTheme.colorScheme.surface)
            .rowInteraction(onClick = onClick, onLongClick = onLongClick, isEnabled = isEnabled),
    ) { content() }
}

/**
 * The given position is used as is and not recomputed here.
 */
@Composable
fun StructurableSectionItemRow(
    viewModel: StructurableViewModel,
    position: SectionItemPosition?,
    showDividerAfter: Boolean,
    customItemContent: @Composable (StructurableViewModel, Modifier) -> Boolean,
) {
    // The outer 16.dp horizontal padding insets both the card and the divider from the screen
    // edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        val interaction = viewModel.resolveRowInteraction()
        StructurableSectionRowContainer(
            position = position,
            onClick = interaction.onClick,
            onLongClick = interaction.onLongClick,
            isEnabled = interaction.isEnabled,
        ) {
            // Inner padding keeps the item's content away from the card edges.
            StructurableItem(
                viewModel = viewModel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                customItemContent = customItemContent,
            )
        }
        // The divider sits below the container, outside the clipped card, in the surfaceContainer
        // colour.
        if (showDividerAfter) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.surfaceContainer,
            )
        }
    }
}
