/*
 * Shows the chat event notification settings screen. A view model is built around the scene
 * payload, the payload is told once that the screen appeared, and a top bar shows a title read
 * from the view model. The body hands the view model's list state to StructurableListScene inside
 * the Scaffold's padding. Both states are read with collectAsState, so each new value recomposes
 * the title or the list.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.chateventnotificationsettings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zalravio.kmpandroidpresentation.R
import io.zalravio.kmpandroidpresentation.library.components.bars.TopAppBarTitle
import io.zalravio.kmpandroidpresentation.library.structurable.StructurableListScene
import io.zalravio.kmpsharedpresentation.scenes.preferences.chateventnotificationsettings.ChatEventNotificationSettingsScenePayload

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatEventNotificationSettingsScene(
    onBack: () -> Unit,
    payload: ChatEventNotificationSettingsScenePayload
) {
    // The title state value needs a Context to become text through toString(context).
    val context = LocalContext.current

    // The view model needs the scene payload, so it is built by a custom factory
    val viewModel = viewModel<ChatEventNotificationSettingsSceneViewModel>(
        factory = object : ViewModelProvider.Factory {
            // This factory ignores modelClass and always returns this scene's view model cast to
            // T. It is only asked for an instance when none is stored for the current owner, so a
            // later payload does not replace the one first passed in.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ChatEventNotificationSettingsSceneViewModel(payload) as T
            }
        }
    )
    // The title value may be null, and the bar then shows an empty title through orEmpty.
    val titleState = viewModel.titleState.collectAsState()

    // The Unit key makes onAppear run once each time this scene enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        payload.onAppear()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    TopAppBarTitle(titleState.value?.toString(context).orEmpty())
                },
                navigationIcon = {
                    IconButton(onBack) {
                        Icon(painter = painterResource(R.drawable.ic_arrow_back), contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                    scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                ),
            )
        },
        containerColor = MaterialTheme.colorScheme.surfaceContainer
    ) { padding ->
        ChatEventNotificationSettingsSceneBody(viewModel, padding)
    }
}

@Composable
private fun ChatEventNotificationSettingsSceneBody(
    viewModel: ChatEventNotificationSettingsSceneViewModel,
    contentPadding: PaddingValues
) {
    val listScene = viewModel.listSceneViewModelState.collectAsState()
    // Padding is applied after fillMaxSize, so the list fills only the area left inside the top
    // bar's insets.
    StructurableListScene(
        viewModel = listScene.value,
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
    )
}
