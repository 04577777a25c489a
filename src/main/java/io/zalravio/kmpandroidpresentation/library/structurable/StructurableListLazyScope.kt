/*
 * Flattens a list of structure sections into a Compose lazy list, where each section contributes
 * an optional header, its items, an optional footer and, between sections, a fixed gap. Every
 * entry gets a string key starting with the section id and one of six content types, so the lazy
 * list keeps state per entry and reuses compositions only between entries of the same kind. Item
 * keys are worked out before emission so that repeated item ids within a section still get
 * distinct keys. The caller's customItemContent callback is passed through to every header view,
 * footer view and item row.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dev.icerock.moko.resources.compose.colorResource
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

/**
 * Content types for the lazy list: compositions are reused only between entries with the same
 * type, so these values just need to be distinct from each other.
 */
private const val CONTENT_HEADER_TEXT = 0
private const val CONTENT_HEADER_VIEW = 1
private const val CONTENT_ITEM = 2
private const val CONTENT_FOOTER_TEXT = 3
private const val CONTENT_FOOTER_VIEW = 4
private const val CONTENT_GAP = 5

/** Identity string for a structure list built from section ids, item counts and item ids in order. */
fun List<StructurableSection>.lazyListIdentity(): String =
    joinToString("|") { section ->
        buildString {
            // For a section "a" holding items "x" and "y" this builds "a:2:x,y,", and sections are
            // joined with "|", so any change to ids, order or counts changes the string.
            append(section.id)
            append(':')
            append(section.items.size)
            append(':')
            section.items.forEach { append(it.id).append(',') }
        }
    }

/**
 * Emits structure sections into a [LazyListScope] with flat keys; every section except the last
 * is followed by a gap item.
 */
fun LazyListScope.renderStructurableStructure(
    structure: List<StructurableSection>,
    customItemContent: @Composable (StructurableViewModel, Modifier) -> Boolean,
) {
    // Only indices below lastIndex get a gap, so three sections produce two gaps and an empty
    // structure emits nothing.
    structure.forEachIndexed { index, section ->
        renderStructurableSection(
            section = section,
            showGapAfter = index < structure.lastIndex,
            customItemContent = customItemContent,
        )
    }
}

private fun LazyListScope.renderStructurableSection(
    section: StructurableSection,
    showGapAfter: Boolean,
    customItemContent: @Composable (StructurableViewModel, Modifier) -> Boolean,
) {
    // Every key for this section starts with this prefix, for example "section:s1:header:text".
    val prefix = "section:${section.id}"
    // A view header's key includes its view model id, so replacing that view model gives the entry
    // a new key instead of reusing the old one's state.
    when (val header = section.header) {
        is StructurableSection.HeaderFooter.Text -> item(
            key = "$prefix:header:text",
            contentType = CONTENT_HEADER_TEXT,
        ) {
            StructurableSectionHeaderText(header)
        }
        is StructurableSection.HeaderFooter.View -> item(
            key = "$prefix:header:view:${header.viewModel.id}",
            contentType = CONTENT_HEADER_VIEW,
        ) {
            StructurableSectionHeaderView(header.viewModel, customItemContent)
        }
        null -> Unit
    }

    // Shared across the section's items so duplicate ids get an index suffix.
    val usedItemKeys = HashSet<String>()
    // Keys are computed once, in item order, because the shared set makes each result depend on
    // the items before it; ids a, a, b give "…:item:a", "…:item:a:1" and "…:item:b".
    val itemKeys = section.items.mapIndexed { itemIndex, item ->
        uniqueItemKey(
            sectionPrefix = prefix,
            itemId = item.id,
            itemIndex = itemIndex,
            usedItemKeys = usedItemKeys,
        )
    }
    // A divider follows an item only if it is a StructurableListItemViewModel and not the last
    // item of the section, so the last row never has one.
    itemsIndexed(
        items = section.items,
        key = { itemIndex, _ -> itemKeys[itemIndex] },
        contentType = { _, _ -> CONTENT_ITEM },
    ) { itemIndex, itemViewModel ->
        StructurableSectionItemRow(
            viewModel = itemViewModel,
            position = section.resolveItemPosition(itemIndex),
            showDividerAfter = itemIndex < section.items.lastIndex &&
                itemViewModel is StructurableListItemViewModel,
            customItemContent = customItemContent,
        )
    }

    when (val footer = section.footer) {
        is StructurableSection.HeaderFooter.Text -> item(
            key = "$prefix:footer:text",
            contentType = CONTENT_FOOTER_TEXT,
        ) {
            StructurableSectionFooterText(footer)
        }
        is StructurableSection.HeaderFooter.View -> item(
            key = "$prefix:footer:view:${footer.viewModel.id}",
            contentType = CONTENT_FOOTER_VIEW,
        ) {
            StructurableSectionFooterView(footer.viewModel, customItemContent)
        }
        null -> Unit
    }

    // The gap has its own key and content type, so it stays separate from the section's footer or
    // last item.
    if (showGapAfter) {
        item(
            key = "$prefix:gap",
            contentType = CONTENT_GAP,
        ) { EntityGapVertical() }
    }
}

/** The fixed 16 dp gap between two sections. */
@Composable
private fun EntityGapVertical() = Spacer(Modifier.height(16.dp))

/**
 * HashSet.add returns false when the base key was already taken, and only then is the item index
 * appended; the suffixed key is returned without being added to the set.
 */
private fun uniqueItemKey(
    sectionPrefix: String,
    itemId: String,
    itemIndex: Int,
    usedItemKeys: MutableSet<String>,
): String {
    val base = "$sectionPrefix:item:$itemId"
    if (usedItemKeys.add(base)) {
        return base
    }
    return "$base:$itemIndex"
}

/**
 * The column's and the text's horizontal paddings add up, so the text is inset 32 dp; a null color
 * falls back to onSurfaceVariant, and the 8 dp spacer below separates it from the first item.
 */
@Composable
private fun StructurableSectionHeaderText(text: StructurableSection.HeaderFooter.Text) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = text.text.toString(context),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = text.color?.let { colorResource(it) }
                ?: MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Unlike the text header, spacing below comes from 16 dp bottom padding on the item itself, not
 * from a spacer.
 */
@Composable
private fun StructurableSectionHeaderView(
    model: StructurableViewModel,
    customItemContent: @Composable (StructurableViewModel, Modifier) -> Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        StructurableItem(
            viewModel = model,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            customItemContent = customItemContent,
        )
    }
}

/**
 * Mirrors the text header, with the 8 dp spacer placed above the text so it separates it from the
 * last item.
 */
@Composable
private fun StructurableSectionFooterText(text: StructurableSection.HeaderFooter.Text) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = text.text.toString(context),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = text.color?.let { colorResource(it) }
                ?: MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * The 8 dp spacer above separates this view from the last item, and the view itself has no bottom
 * padding.
 */
@Composable
private fun StructurableSectionFooterView(
    model: StructurableViewModel,
    customItemContent: @Composable (StructurableViewModel, Modifier) -> Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        StructurableItem(
            viewModel = model,
            modifier = Modifier.fillMaxWidth(),
            customItemContent = customItemContent,
        )
    }
}
