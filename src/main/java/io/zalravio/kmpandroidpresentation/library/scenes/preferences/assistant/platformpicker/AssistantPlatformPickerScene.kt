/*
 * Shows the assistant platform picker screen as a Scaffold with a back-arrow top bar over a
 * structured list. A view model built from the payload exposes two state flows: the title and the
 * list's view model. Both are collected as Compose state, so the bar and the list recompose when
 * they change. StructurableListScene draws the list, and the body supplies a renderer for platform
 * picker header items only. The Scaffold's inner padding is passed from the outer function into
 * the body, which applies it to the list.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.platformpicker

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

import io.zalravio.kmpandroidpresentation.R
import io.zalravio.kmpandroidpresentation.library.components.bars.TopAppBarTitle
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.platformpicker.components.AssistantPlatformPickerHeaderItem
import io.zalravio.kmpandroidpresentation.library.structurable.StructurableListScene
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.platformpicker.AssistantPlatformPickerScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.platformpicker.components.AssistantPlatformPickerHeaderViewModel
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AssistantPlatformPickerScene(
    onBack: () -> Unit,
    payload: AssistantPlatformPickerScenePayload,
) {
    val context = LocalContext.current
    // The factory runs only when the current ViewModelStoreOwner holds no instance of this view
    // model yet. On recomposition or configuration change the stored instance is returned, so a
    // different payload passed later is not applied.
    val viewModel = viewModel<AssistantPlatformPickerSceneViewModel>(factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            AssistantPlatformPickerSceneViewModel(payload) as T
    })
    val titleState by viewModel.titleState.collectAsState()

    // A null title shows as an empty string; otherwise the title is turned into text using the
    // local context. Only the top window insets are passed to the content, so the list's padding
    // gets no bottom or side insets from the Scaffold.
    Scaffold(topBar = {
        TopAppBar(
            title = { TopAppBarTitle(titleState?.toString(context) ?: "") },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_back), contentDescription = null
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainer,
                scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer
            ),
        )
    },
        containerColor = MaterialTheme.colorScheme.surfaceContainer,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.only(WindowInsetsSides.Top),
    ) {
        AssistantPlatformPickerSceneBody(
            viewModel = viewModel,
            values = it
        )
    }
}

@Composable
private fun AssistantPlatformPickerSceneBody(
    viewModel: AssistantPlatformPickerSceneViewModel, values: PaddingValues
) {
    val listSceneViewModel by viewModel.listSceneViewModelState.collectAsState()

    StructurableListScene(
        viewModel = listSceneViewModel,
        modifier = Modifier
            .fillMaxSize()
            .padding(values),
        customItemContent = { item, modifier ->
            // Returns whether the item was rendered here
            when (item) {
                is AssistantPlatformPickerHeaderViewModel -> {
                    // Only platform picker header view models are drawn here; every other item
                    // yields false.
                    AssistantPlatformPickerHeaderItem(
                        viewModel = item, modifier = modifier
                    )
                    true
                }

                else -> false
            }
        }
    )
}
