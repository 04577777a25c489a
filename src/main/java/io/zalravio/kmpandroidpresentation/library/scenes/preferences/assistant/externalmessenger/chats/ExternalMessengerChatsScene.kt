/*
 * Shows the chats of an external messenger for one chat platform. An
 * ExternalMessengerChatsSceneViewModel is created once from a payload holding the platform and the
 * primary-action callback, and the screen then reads its title flow for the top bar and its
 * list-scene flow for the StructurableListScene body. Both are collected with collectAsState, so
 * each emission recomposes only what changed. onPrimaryAction gets a Boolean named
 * availableForChat whose value comes from the shared view model.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.externalmessenger.chats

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
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

import dev.icerock.moko.resources.desc.StringDesc

import io.zalravio.kmpandroidpresentation.R
import io.zalravio.kmpandroidpresentation.library.components.bars.TopAppBarTitle
import io.zalravio.kmpandroidpresentation.library.structurable.StructurableListScene
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.ExternalMessengerChatsScenePayload

/**
 * TopAppBar is marked experimental in Material 3, which is why the opt-in is needed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExternalMessengerChatsScene(onBack: () -> Unit, platform: ChatPlatform, onPrimaryAction: (availableForChat: Boolean) -> Unit) {
    // The context renders the StringDesc title as text.
    val context = LocalContext.current
    // The payload, with platform and onPrimaryAction, is captured only on first creation; a later
    // platform or callback passed here does not reach the view model already kept for this owner.
    val viewModel: ExternalMessengerChatsSceneViewModel =
        viewModel(
            factory = object : ViewModelProvider.Factory {
                // The cast holds only because this factory is used for this single view model
                // type; asking it for another class would fail at runtime.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ExternalMessengerChatsSceneViewModel(ExternalMessengerChatsScenePayload(platform = platform, onPrimaryAction = onPrimaryAction)) as T
            }
        )
    // A null title renders as an empty string rather than hiding the bar title.
    val title: State<StringDesc?> = viewModel.titleState.collectAsState()
    // Bar and page share surfaceContainer, and the scrolled colour repeats it so the bar keeps one
    // tone while the list scrolls under it.
    Scaffold(
        topBar = {
            TopAppBar(
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                    scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                ),
                title = { TopAppBarTitle(text = title.value?.toString(context = context).orEmpty()) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // No content description is given for the back arrow, so accessibility
                        // services get no label for it.
                        Icon(painter = painterResource(R.drawable.ic_arrow_back), contentDescription = null)
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.surfaceContainer
    ) { padding: PaddingValues ->
        ExternalMessengerChatsSceneBody(viewModel, padding)
    }
}

/**
 * Separate body so that list updates recompose only this part and not the scaffold or bar.
 */
@Composable
private fun ExternalMessengerChatsSceneBody(
    viewModel: ExternalMessengerChatsSceneViewModel,
    contentPadding: PaddingValues
) {
    // The body receives the scaffold padding so list content is not drawn under the top bar.
    val listSceneViewModelState = viewModel.listSceneViewModelState
    // collectAsState starts from the flow's current value, so the first frame already draws the
    // list view model the shared view model holds.
    StructurableListScene(
        viewModel = listSceneViewModelState.collectAsState().value,
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
    )
}
