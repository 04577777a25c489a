/*
 * Builds the main preferences screen as a scaffold. Its top bar shows a title and its body renders
 * a structured list, both read from state flows on a view model built from the payload. On first
 * composition the payload's appear callback runs, and then the view model refreshes the email.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zalravio.kmpandroidpresentation.library.components.bars.TopAppBarTitle
import io.zalravio.kmpandroidpresentation.library.structurable.StructurableListScene
import io.zalravio.kmpsharedpresentation.scenes.preferences.main.MainPreferencesScenePayload
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainPreferencesScene(
    onBack: () -> Unit,
    payload: MainPreferencesScenePayload,
) {
    val context = LocalContext.current
    // Ignores the requested class and always builds the preferences view model from the payload.
    // The unchecked cast holds only because the call below requests that same type.
    val viewModelFactory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MainPreferencesSceneViewModel(
                payload = payload,
            ) as T
        }
    }
    // The view model store keeps one instance per owner, so the factory runs only on first
    // creation, and a later payload never reaches the existing instance.
    val viewModel = viewModel<MainPreferencesSceneViewModel>(
        factory = viewModelFactory,
    )
    // A null title is shown as an empty string.
    val title = viewModel.titleState.collectAsState()
    // Keyed on Unit, so this runs once per entry into composition, not on recomposition.
    LaunchedEffect(key1 = Unit) {
        payload.onAppear()
        viewModel.refreshEmail()
    }
    // Only the top insets reach the content padding, so the body is not padded for the other
    // sides.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { TopAppBarTitle(text = title.value?.toString(context) ?: "") },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                    scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                ),
            )
        },
        containerColor = MaterialTheme.colorScheme.surfaceContainer,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.only(WindowInsetsSides.Top)
    ) { paddingValues ->
        MainPreferencesSceneBody(
            viewModel = viewModel,
            paddingValues = paddingValues,
        )
    }
}

@Composable
private fun MainPreferencesSceneBody(
    viewModel: MainPreferencesSceneViewModel,
    paddingValues: PaddingValues,
) {
    // Re-renders with each new list view model and fills the space inside the scaffold padding.
    StructurableListScene(
        viewModel = viewModel.listSceneViewModelState.collectAsState().value,
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues = paddingValues),
    )
}
