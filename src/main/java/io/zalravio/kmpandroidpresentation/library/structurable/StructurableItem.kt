/*
 * Turns a structurable view model into Compose UI. Each item goes first to the caller's
 * customItemContent, and only if that returns false does a type check pick a built-in composable
 * for it. StructurableVStackItem lays its children out in a Column and sends each one back through
 * StructurableItem. It passes the same customItemContent and sets insideVStack to true, so custom
 * handling reaches every nesting depth. The insideVStack flag changes only how list items are
 * padded.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.zalravio.kmpandroidpresentation.library.scenes.preferences.archiveexports.components.ArchiveExportItemView
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.externalmessenger.addchat.components.ExternalMessengerRegistrationCodeItem
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.onboarding.components.AssistantOnboardingChatItem
import io.zalravio.kmpdomain.models.sharedtypes.SharedAlignment
import io.zalravio.kmpsharedpresentation.library.structurable.items.StructurableProgressViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.chipspicker.StructurableChipsPickerViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.header.StructurableHeaderViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.lottie.StructurableLottieViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.StructurableVStackViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.text.StructurableTextViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.textarea.StructurableTextAreaViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.textfield.StructurableTextFieldViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.timerange.StructurableTimeRangeViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.weekdayspicker.StructurableWeekDaysPickerViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports.components.ArchiveExportItemViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding.components.AssistantOnboardingChatViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat.components.ExternalMessengerRegistrationCodeViewModel

/**
 * The lambda runs for every item, nested ones included, before any built-in type check, so a
 * custom handler can also take over types that have a built-in view. Returning true ends the call
 * and skips the when below.
 */
@Composable
fun StructurableItem(
    viewModel: StructurableViewModel,
    modifier: Modifier = Modifier,
    insideVStack: Boolean = false,
    customItemContent: @Composable ((model: StructurableViewModel, modifier: Modifier) -> Boolean)
) {
    // 1) Let the custom content render the item first; if it did, we're done.
    val handledByFactory = customItemContent(viewModel, modifier)
    if (handledByFactory) return
    // 2) Otherwise fall back to built-in widgets.
    when (viewModel) {
        is StructurableTextFieldViewModel -> {
            StructurableTextFieldItem(viewModel, modifier)
        }

        is StructurableTextAreaViewModel -> {
            StructurableTextAreaItem(viewModel, modifier)
        }

        is StructurableButtonViewModel -> {
            StructurableButtonItem(viewModel, modifier)
        }

        is StructurableTextViewModel -> {
            StructurableTextItem(viewModel, modifier)
        }

        is StructurableLottieViewModel -> {
            StructurableLottieItem(viewModel, modifier)
        }

        is StructurableVStackViewModel -> {
            // Forwarding customItemContent lets the stack's children get the same custom handling
            // as top-level items.
            StructurableVStackItem(viewModel, modifier, customItemContent)
        }

        is StructurableListItemViewModel -> {
            // Extra padding is on only outside a stack. A top-level list item has insideVStack
            // false, so extraPadding is true. The same item inside a StructurableVStackItem gets
            // false.
            StructurableListItem(viewModel, modifier, extraPadding = !insideVStack)
        }

        is StructurableProgressViewModel -> StructurableProgressItem(modifier)
        is StructurableHeaderViewModel -> StructurableHeaderItem(viewModel, modifier)
        is StructurableChipsPickerViewModel -> {
            // The chips picker always fills the available width, because fillMaxWidth is added on
            // top of whatever modifier the caller passed.
            StructurableChipsPickerItem(viewModel, modifier.fillMaxWidth())
        }

        is StructurableTimeRangeViewModel -> {
            StructurableTimeRangeItem(viewModel, modifier)
        }

        is StructurableWeekDaysPickerViewModel -> {
            StructurableWeekDaysPickerItem(viewModel, modifier)
        }

        is ExternalMessengerRegistrationCodeViewModel -> {
            ExternalMessengerRegistrationCodeItem(viewModel, modifier)
        }

        is AssistantOnboardingChatViewModel -> {
            AssistantOnboardingChatItem(viewModel, modifier)
        }

        is ArchiveExportItemViewModel -> {
            ArchiveExportItemView(viewModel, modifier)
        }

        else -> { // unknown item types render as an empty spacer
            Spacer(Modifier.height(0.dp))
        }
    }
}

/**
 * Lays out a vertical stack of structurable items. Its modifier applies only to the Column itself
 * and is never passed to the children.
 */
@Composable
fun StructurableVStackItem(
    viewModel: StructurableVStackViewModel,
    modifier: Modifier = Modifier,
    customItemContent: @Composable ((model: StructurableViewModel, modifier: Modifier) -> Boolean)
) {
    // spacing is given in units of 8dp
    val spacing = (viewModel.spacing * 8).dp
    // This when is used as a value and has no else branch, so it must cover every SharedAlignment
    // case.
    val alignment = when (viewModel.alignment) {
        SharedAlignment.LEADING -> Alignment.Start
        SharedAlignment.CENTER -> Alignment.CenterHorizontally
        SharedAlignment.TRAILING -> Alignment.End
    }

    // spacedBy puts gaps only between children. With spacing 2 and three items, that gives two
    // 16.dp gaps and no space before the first item or after the last. The Column always fills the
    // width, whatever modifier the caller passed.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = alignment
    ) {
        // Each child gets a new full-width Modifier and insideVStack set to true. A child that is
        // itself a StructurableVStackViewModel recurses through StructurableItem back into this
        // function.
        viewModel.items.forEach { item ->
            StructurableItem(
                viewModel = item,
                modifier = Modifier.fillMaxWidth(),
                insideVStack = true,
                customItemContent = customItemContent,
            )
        }
    }
}
