/*
 * Renders a list scene on Android as a full-size column. The view model's structure scrolls in a
 * LazyColumn that takes all the height left over, and an optional footer stays fixed below it. The
 * same customItemContent callback goes to both the list items and the footer, so one override
 * applies in both places. Its default draws nothing and returns false.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

// Android-рендер сцены списка: structure в LazyColumn + опциональный footer.
@Composable
fun StructurableListScene(
    viewModel: ListSceneViewModel,
    modifier: Modifier = Modifier,
    customItemContent: @Composable (StructurableViewModel, Modifier) -> Boolean = { _, _ -> false },
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Keying on the structure's lazyListIdentity makes Compose throw away and recreate the
        // LazyColumn, with its scroll position, whenever that identity changes, instead of reusing
        // it.
        key(viewModel.structure.lazyListIdentity()) {
            // Weight 1f gives the list only the height the footer leaves, so a long list never
            // pushes the footer off screen.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentPadding = PaddingValues(bottom = 16.dp),
            ) {
                // Emits the structure's items into this lazy list, passing the override hook down.
                renderStructurableStructure(
                    structure = viewModel.structure,
                    customItemContent = customItemContent,
                )
            }
        }

        // With no footer, the list fills the whole column; imePadding lifts the footer above the
        // soft keyboard when it opens.
        viewModel.footer?.let { footer ->
            StructurableVStackItem(
                viewModel = footer,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .imePadding(),
                customItemContent = customItemContent,
            )
        }
    }
}
