/*
 * Shows the screen for adding a chat on an external messenger platform, built on a stored shared
 * model. Each composition builds a payload from the platform and behavior, then gets the existing
 * model or creates one from that payload. After each composition, the model's link opener and
 * group route are pointed at this composition's URI handler and callback. The top bar shows the
 * model's title, and the body renders whatever list model it currently emits.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.externalmessenger.addchat

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.ViewModel
import androidx.compose.runtime.collectAsState

import dev.icerock.moko.resources.desc.StringDesc

import io.zalravio.kmpandroidpresentation.R
import io.zalravio.kmpandroidpresentation.library.components.bars.TopAppBarTitle
import io.zalravio.kmpandroidpresentation.library.structurable.StructurableListScene
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat.ExternalMessengerAddChatScenePayload
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExternalMessengerAddChatScene(
    platform: ChatPlatform,
    behavior: ExternalMessengerAddChatScenePayload.Behavior,
    onBack: () -> Unit,
    onRouteToGroup: (ExternalMessengerConnectingToken) -> Unit,
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // Declared before assignment so the Single lambdas can capture it; they read it only when
    // called, so calling them before the viewModel call below returns would throw.
    lateinit var model: ExternalMessengerAddChatSceneViewModel
    // Group keeps the given content and token; Single is rebuilt so the link opener and group
    // route are the model's, which each composition sets to its own. Only these two cases exist,
    // so the when needs no else branch.
    val androidBehavior: ExternalMessengerAddChatScenePayload.Behavior = when (behavior) {
        is ExternalMessengerAddChatScenePayload.Behavior.Group -> ExternalMessengerAddChatScenePayload.Behavior.Group(
            behavior.content,
            behavior.connectingToken,
        )
        is ExternalMessengerAddChatScenePayload.Behavior.Single -> ExternalMessengerAddChatScenePayload.Behavior.Single(
            behavior.content,
            { uri: String -> model.openUri(uri) },
            { token -> model.routeToGroup(token) },
        )
    }
    val platformPayload = ExternalMessengerAddChatScenePayload(
        platform = platform,
        behavior = androidBehavior,
        onCancel = onBack,
    )
    // The factory runs only when no model of this class is stored for the screen yet, so later
    // payloads are ignored once the model exists; the model outlives a recreated Activity, so its
    // link opener and group route are set again from each composition.
    model = viewModel<ExternalMessengerAddChatSceneViewModel>(
        factory = object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds this class, which matches T because
            // only ExternalMessengerAddChatSceneViewModel is requested.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ExternalMessengerAddChatSceneViewModel(payload = platformPayload) as T
        },
    )
    // Runs after every successful composition, so the model never keeps a destroyed screen's
    // handler; until the first run its callbacks are the no-op defaults.
    SideEffect {
        model.openUri = uriHandler::openUri
        model.routeToGroup = onRouteToGroup
    }
    // A null title is shown as an empty string; a non-null one is resolved to text with the
    // current context.
    val state: StringDesc? by model.titleState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    TopAppBarTitle(state?.toString(context).orEmpty())
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // Null content description, so the icon gets no accessibility label of its
                        // own.
                        Icon(painter = painterResource(R.drawable.ic_arrow_back), null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                    scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                ),
            )
        },
        containerColor = MaterialTheme.colorScheme.surfaceContainer,
    ) {
        // The Scaffold's inner padding is passed on so the list is laid out below the top bar.
        ExternalMessengerAddChatSceneBody(
            model = model,
            values = it,
        )
    }
}

@Composable
private fun ExternalMessengerAddChatSceneBody(
    model: ExternalMessengerAddChatSceneViewModel,
    values: PaddingValues,
) {
    // Collected as state, so when the model emits a new list model the scene below recomposes with
    // it.
    val listSceneViewModel by model.listSceneViewModelState.collectAsState()
    StructurableListScene(
        viewModel = listSceneViewModel,
        modifier = Modifier
            .fillMaxSize()
            .padding(values),
    )
}
