/*
 * Shows the notification settings screen: a top bar with a back button, a title and optional
 * trailing actions, above a structured list. The view model is created from the payload, and three
 * of its state streams drive the screen: the title and toolbar feed the top bar, and the list
 * state feeds the body. Each stream is collected as Compose state, so a new value recomposes only
 * what reads it. When the screen first enters composition, the payload's appear hook runs once.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.notificationsettings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zalravio.kmpandroidpresentation.library.components.bars.TopAppBarTitle
import io.zalravio.kmpandroidpresentation.library.structurable.StructurableListScene
import io.zalravio.kmpsharedpresentation.library.bars.ToolbarViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings.NotificationSettingsScenePayload
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationSettingsScene(onBack: () -> Unit, payload: NotificationSettingsScenePayload) {
    val context = LocalContext.current
    // The view model is bound to the payload it was first created with.
    val viewModel = viewModel<NotificationSettingsSceneViewModel>(
        factory = object : ViewModelProvider.Factory {
            // The factory ignores the requested modelClass and always builds this view model, so
            // the cast to T cannot be checked.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                NotificationSettingsSceneViewModel(payload) as T
        }
    )
    // Both values are nullable; a null title is shown as an empty string, and a null toolbar shows
    // no trailing actions.
    val title by viewModel.titleState.collectAsState()
    val toolbar by viewModel.toolbarState.collectAsState()
    // The Unit key runs this once each time the screen enters composition, not on recomposition,
    // and it calls the payload directly rather than the view model.
    LaunchedEffect(Unit) {
        payload.onAppear()
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { TopAppBarTitle(title?.toString(context).orEmpty()) },
                navigationIcon = { IconButton(onClick = onBack, content = { Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null) }) },
                actions = {
                    toolbar?.trailingItems?.forEach { item ->
                        when (item) {
                            is ToolbarViewModel.Item.Done -> {
                                // A Done item is drawn as a check icon with no content
                                // description.
                                TextButton(onClick = item.action, content = { Icon(imageVector = Icons.Rounded.Check, contentDescription = null) })
                            }
                            is ToolbarViewModel.Item.Custom -> {
                                // A Custom item with a null title draws no button, so its action
                                // cannot be reached.
                                item.title?.let { title ->
                                    TextButton(onClick = item.action) {
                                        // The title is turned into text through the Android
                                        // context, the same way as the bar title.
                                        Text(text = title.toString(context))
                                    }
                                }
                            }
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                    scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer
                )
            )
        },
        content = { NotificationSettingsSceneBody(viewModel, it) },
        containerColor = MaterialTheme.colorScheme.surfaceContainer
    )
}

/**
 * The Scaffold's inner padding is applied to the list so its content is not hidden under the top
 * bar.
 */
@Composable
private fun NotificationSettingsSceneBody(
    model: NotificationSettingsSceneViewModel,
    values: PaddingValues
) {
    // Reading state.value during composition subscribes this body, so each new list state
    // recomposes the list.
    val state = model.listSceneViewModelState.collectAsState()
    StructurableListScene(
        viewModel = state.value,
        modifier = Modifier
            .fillMaxSize()
            .padding(values)
    )
}
