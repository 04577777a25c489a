/*
 * Shows the archive exports preferences screen as a scaffold with a top bar and a list body. The
 * back button and title sit in the bar, and the body draws the view model's list scene. The back
 * and play callbacks are wrapped in a payload and handed to the view model through a custom
 * factory. The title and list state flows are then collected, so the screen recomposes when either
 * emits.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.archiveexports

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState

import io.zalravio.kmpandroidpresentation.R
import io.zalravio.kmpandroidpresentation.library.components.bars.TopAppBarTitle
import io.zalravio.kmpandroidpresentation.library.structurable.StructurableListScene
import io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports.ArchiveExportsScenePayload
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArchiveExportsScene(
    onBack: () -> Unit,
    onPlay: (key: String) -> Unit
) {
    val context = LocalContext.current
    // The payload is rebuilt on every recomposition, but the factory reads it only when no view
    // model exists yet for this owner, so the first callbacks are the ones kept.
    val payload = ArchiveExportsScenePayload(
        onCancel = onBack,
        onPlay = onPlay
    )
    val model = viewModel<ArchiveExportsSceneViewModel>(
        factory = object : androidx.lifecycle.ViewModelProvider.Factory {
            // The unchecked cast holds because this factory is only ever asked for
            // ArchiveExportsSceneViewModel.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ArchiveExportsSceneViewModel(payload) as T
            }
        }
    )
    // A null title is shown as an empty string, and a present one is resolved against the current
    // context.
    val title by model.titleState.collectAsState()
    // The bar uses this one colour in both the resting and scrolled states, so it keeps matching
    // the scaffold background while the list scrolls.
    val containerColor = MaterialTheme.colorScheme.surfaceContainer
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    TopAppBarTitle(text = title?.toString(context) ?: "")
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            painterResource(R.drawable.ic_arrow_back),
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = containerColor,
                    scrolledContainerColor = containerColor,
                ),
            )
        },
        containerColor = containerColor,
    ) {
        // The scaffold's inner padding is passed on so the list is laid out below the top bar.
        Body(model, it)
    }
}

@Composable
private fun Body(
    model: ArchiveExportsSceneViewModel,
    paddingValues: PaddingValues
) {
    // Reading the collected state's value makes Body recompose with each new list view model the
    // flow emits.
    StructurableListScene(
        viewModel = model.listSceneViewModelState.collectAsState().value,
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
    )
}
