/*
 * Renders a TV search screen for cameras, with a text search bar on top and a camera grid below
 * it. Content collects three flows from CamerasSearchViewModel (recent cameras, queried cameras
 * and the query text) and recomposes whenever any of them emits. Each edit in SearchBar goes to
 * model.updateQuery, and results come back through queriedCameras; no filtering happens here.
 * Picking a card hides the soft keyboard and pushes a MonitorScreen for that camera id onto the
 * Voyager navigator.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.dashboard.viewModel.CamerasSearchViewModel
import io.evsavan.zalravio.presentation.tv.monitor.view.MonitorScreen
import io.evsavan.zalravio.presentation.tv.ui.CameraLazyGrid
import io.evsavan.zalravio.presentation.tv.ui.CameraTvCard
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.presentation.tv.ui.TvText
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FDivider

class CamerasSearchScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        // currentOrThrow throws if no Navigator is provided above this screen in the composition.
        val navigator = LocalNavigator.currentOrThrow
        // The Hilt-provided view model comes from Voyager's getViewModel, so its flows outlive
        // recompositions of this Content.
        val model = getViewModel<CamerasSearchViewModel>()
        val recentCameras: List<CameraUi> by model.recentCameras.collectAsState()
        val queriedCameras: List<CameraUi> by model.queriedCameras.collectAsState()
        val camerasSearchQuery: String by model.camerasSearchQuery.collectAsState()
        // remember keeps one FocusRequester across recompositions, so the LaunchedEffect in
        // SearchBar keyed on it runs once instead of on every recomposition.
        val searchBarFocusRequester = remember { FocusRequester() }
        // The controller is nullable, so every hide call below uses ?. and does nothing when none
        // is available.
        val keyboardController = LocalSoftwareKeyboardController.current

        // Both grids use this handler, so the keyboard is always hidden before the monitor screen
        // is pushed, whichever list the card came from.
        fun onCameraItemClick(cameraId: String) {
            keyboardController?.hide()
            navigator.push(MonitorScreen(cameraId, "common"))
        }

        // Hide the keyboard when the screen leaves the composition
        DisposableEffect(Unit) { onDispose { keyboardController?.hide() } }

        Column(modifier = Modifier.fillMaxSize()) {
            SearchBar(
                query = camerasSearchQuery,
                onQueryUpdated = { model.updateQuery(it) },
                focusRequester = searchBarFocusRequester,
            )
            Column(
                modifier = Modifier.padding(horizontal = 58.dp)
            ) {
                // Branch order decides what shows. Results win whenever the list has items. A
                // non-blank query with no results shows the placeholder. Anything else shows
                // recents. For example, a query of three spaces with no results is blank, so it
                // falls to the recents branch and not to the placeholder.
                when {
                    queriedCameras.isNotEmpty() -> {
                        CameraLazyGrid {
                            // Keying by id keeps each card's identity when the list changes. Ids
                            // must be unique within the list, because lazy layouts reject
                            // duplicate keys.
                            items(queriedCameras, key = { it.id }) {
                                CameraTvCard(
                                    camera = it,
                                    onClick = { cameraId -> onCameraItemClick(cameraId) },
                                )
                            }
                        }
                    }

                    camerasSearchQuery.isNotBlank() -> {
                        EmptyListPlaceholder()
                    }

                    else -> {
                        // Only the title depends on recents being present. The grid below is still
                        // composed, with no items, when the list is empty.
                        if (recentCameras.isNotEmpty()) {
                            TvText(
                                modifier = Modifier.padding(top = 12.dp),
                                text = stringResource(R.string.cameras_search_recent_title),
                                style = ZalravioTvTheme.typography.labelSmall,
                                color = ZalravioTvTheme.colorScheme.onSurface,
                            )
                        }
                        CameraLazyGrid {
                            items(recentCameras, key = { it.id }) {
                                CameraTvCard(
                                    camera = it,
                                    onClick = { cameraId -> onCameraItemClick(cameraId) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The bar holds no query state of its own. The field shows whatever query the caller passes,
     * so each keystroke must round-trip through onQueryUpdated and come back before it appears.
     */
    @Composable
    private fun SearchBar(
        query: String,
        onQueryUpdated: (String) -> Unit,
        focusRequester: FocusRequester,
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current
        Row(
            modifier = Modifier
                .height(72.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.width(58.dp),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = null,
                    tint = ZalravioTvTheme.colorScheme.onSurfaceVariant,
                )
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // The field has no built-in decoration, so the placeholder is drawn separately in
                // the same Box. On the Done key it calls freeFocus and hides the keyboard. No
                // submit happens here, because every edit has already been passed to
                // onQueryUpdated.
                BasicTextField(
                    value = query,
                    onValueChange = { onQueryUpdated(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    textStyle = ZalravioTvTheme.typography.bodyLarge
                        .copy(color = ZalravioTvTheme.colorScheme.onSurface, ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        focusRequester.freeFocus()
                        keyboardController?.hide()
                    }),
                    singleLine = true,
                    cursorBrush = SolidColor(ZalravioTvTheme.colorScheme.primary),
                )
                // The effect's key is the remembered requester, so focus is requested once when
                // the bar enters composition, and the field is ready for input as the screen
                // opens.
                LaunchedEffect(focusRequester) { focusRequester.requestFocus() }

                // The placeholder is stacked at TopStart over the empty field and disappears as
                // soon as the query has a character.
                if (query.isEmpty()) {
                    TvText(
                        text = stringResource(R.string.cameras_search_placeholder),
                        style = ZalravioTvTheme.typography.bodyLarge,
                        color = ZalravioTvTheme.colorScheme.onSurfaceLow,
                    )
                }
            }
            // The clear button appears only for a non-empty query. Clicking it sends an empty
            // string, which leads Content to the recents branch once queriedCameras is empty as
            // well.
            if (query.isNotEmpty()) {
                HSpacer(4.dp)

                IconButton(
                    onClick = { onQueryUpdated("") },
                    content = {}
                )
            }
        }
        // FDivider is emitted after the Row, so it lands in the caller's Column directly beneath
        // the bar.
        FDivider()
    }

    /**
     * Shown only when a non-blank query has no results. It fills the space left below the bar and
     * places the message and image centred horizontally from the top.
     */
    @Composable
    private fun EmptyListPlaceholder(
        modifier: Modifier = Modifier,
    ) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TvText(
                    text = stringResource(R.string.cameras_search_empty_list_message),
                    style = ZalravioTvTheme.typography.titleMedium,
                    color = ZalravioTvTheme.colorScheme.onSurface,
                )

                // VSpacer is called with its default size to separate the message from the image.
                VSpacer()

                Image(
                    painter = painterResource(R.drawable.img_search_no_results),
                    contentDescription = null
                )
            }
        }
    }
}
