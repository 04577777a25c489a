/*
 * Builds the assistant onboarding screen in Compose: the three navigation callbacks are wrapped in
 * a payload, a view model is obtained from it, and a scaffold draws a top bar over a list body.
 * The view model's title and toolbar flows drive the bar, while its list view model flow drives
 * the body. Each list item is passed to a renderer lambda that draws title items and reports false
 * for any other kind.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.onboarding

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import io.zalravio.kmpandroidpresentation.library.components.bars.ToolbarNavigationIcon
import io.zalravio.kmpandroidpresentation.library.components.bars.TopAppBarTitle
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.onboarding.components.AssistantOnboardingTitleItem
import io.zalravio.kmpandroidpresentation.library.structurable.StructurableListScene
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding.AssistantOnboardingScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding.components.AssistantOnboardingTitleViewModel
import io.zalravio.kmpsharedpresentation.library.bars.ToolbarViewModel
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AssistantOnboardingScene(
    onBack: () -> Unit,
    onConnect: () -> Unit,
    onManage: () -> Unit,
) {
    // The context is read here so the view model's text values can be turned into Android strings
    // in the top bar.
    val context = LocalContext.current
    val payload = AssistantOnboardingScenePayload(
        onCancel = onBack,
        onConnect = onConnect,
        onManage = onManage,
    )
    // The factory runs only when the current store holds no view model of this type, so after
    // recomposition or a configuration change the existing instance keeps the payload built on its
    // first creation.
    val model = viewModel<AssistantOnboardingSceneViewModel>(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AssistantOnboardingSceneViewModel(payload) as T
        },
    )
    // Either state may be null: a null title becomes an empty string, and a null toolbar or item
    // list produces no trailing actions.
    val title by model.titleState.collectAsState()
    val toolbar by model.toolbarState.collectAsState()

    // Trailing Done items always show a fixed "Done" label, while Custom items show their own
    // title.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { TopAppBarTitle(title?.toString(context).orEmpty()) },
                navigationIcon = { ToolbarNavigationIcon(toolbar) },
                actions = {
                    toolbar?.trailingItems?.forEach { item ->
                        when (item) {
                            is ToolbarViewModel.Item.Done -> TextButton(onClick = item.action) { Text(text = "Done") }
                            is ToolbarViewModel.Item.Custom -> item.title?.let { customTitle ->
                                TextButton(onClick = item.action) {
                                    // A Custom item whose title is null draws no button at all,
                                    // even though it carries an action.
                                    Text(customTitle.toString(context))
                                }
                            }
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                    scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer,
                ),
            )
        },
        containerColor = MaterialTheme.colorScheme.surfaceContainer,
    ) { values ->
        AssistantOnboardingSceneBody(
            model = model,
            values = values,
        )
    }
}

@Composable
private fun AssistantOnboardingSceneBody(
    model: AssistantOnboardingSceneViewModel,
    values: PaddingValues,
) {
    // The list view model is collected as state, so the body recomposes when the view model
    // publishes a new list view model.
    val listSceneViewModel by model.listSceneViewModelState.collectAsState()
    // The scaffold's inner padding is applied so the list is laid out below the top bar.
    StructurableListScene(
        viewModel = listSceneViewModel,
        modifier = Modifier
            .fillMaxSize()
            .padding(values),
    ) { item, modifier ->
        when (item) {
            is AssistantOnboardingTitleViewModel -> {
                AssistantOnboardingTitleItem(
                    viewModel = item,
                )
                // The Boolean result reports whether this item type was drawn here: true for title
                // items, false for any other type.
                true
            }

            else -> false
        }
    }
}
