/*
 * Shows a camera search screen: a top bar with a back button, a query field and a clear button,
 * and below it a list chosen from the view model's state. Each keystroke goes to
 * CamerasSearchViewModel.updateQuery, and the screen reads the query, the matching cameras, the
 * recently viewed cameras and one-shot events back as Compose state. A one-shot event is shown as
 * a snackbar and then reported consumed. Tapping a camera hides the keyboard and opens a
 * MonitorScreen for its id. That screen goes into the main detail pane when a main nav controller
 * is present, and onto the parent navigator otherwise.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.skydoves.landscapist.ImageOptions
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.dashboard.presentation.view.EmptySearchListPlaceholder
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.CamerasSearchViewModel
import io.evsavan.zalravio.presentation.mobile.main.tabs.LocalMainNavController
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.CameraSnapshotImage
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.launch

/**
 * A Voyager screen that extends UniqueScreen; all of its state lives in the Hilt-provided
 * CamerasSearchViewModel, so the class itself holds no fields.
 */
class CamerasSearchScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Scope tied to this composition, used only to launch the navigator push in onCameraClick.
        val hostCoroutineScope = rememberCoroutineScope()
        val parentNavigator = LocalNavigator.currentOrThrow
        // May be null; whether it is null decides how onCameraClick opens the monitor screen.
        val mainNavController = LocalMainNavController.current

        val model = getViewModel<CamerasSearchViewModel>()
        // Wraps a state event that EventEffect below reads and clears.
        val events by model.events.collectAsState()
        val recentCameras by model.recentCameras.collectAsState()
        val queriedCameras by model.queriedCameras.collectAsState()
        val searchQuery by model.camerasSearchQuery.collectAsState()

        val textFieldFocusRequester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current

        val snackbarHostState = remember { SnackbarHostState() }
        // When the event is triggered, EventEffect runs the action and then calls
        // model.consumeEvent, so one event gives one snackbar. The event's messageId is a string
        // resource, resolved through the context.
        EventEffect(
            event = events.event,
            onConsumed = model::consumeEvent,
            action = {
                snackbarHostState.showSnackbar(
                    message = context.getString(it.messageId)
                )
            }
        )

        // Keyed on Unit, so it is set up once; when the screen leaves composition the keyboard is
        // hidden instead of staying open over the next screen.
        DisposableEffect(Unit) {
            onDispose {
                keyboardController?.hide()
            }
        }

        // Opens the camera monitor in the detail pane when available, otherwise pushes it onto the navigator
        fun onCameraClick(camera: CameraUi) {
            // Hidden first on both paths below, so the keyboard does not stay over the monitor
            // view.
            keyboardController?.hide()
            val monitorScreen = MonitorScreen(camera.id)
            // With a main nav controller the monitor opens as a detail and the parent navigator is
            // left unchanged.
            if (mainNavController != null) {
                mainNavController.openDetail(monitorScreen)
                // Without this return the same MonitorScreen would also be pushed onto the parent
                // navigator.
                return
            }
            hostCoroutineScope.launch {
                parentNavigator.push(monitorScreen)
            }
        }

        Scaffold(
            topBar = {
                Row(
                    modifier = Modifier
                        .statusBarsPadding()
                        .height(72.dp)
                        .padding(horizontal = 4.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Back leaves the search by popping this screen from the parent navigator.
                    IconButton(onClick = { parentNavigator.pop() }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_left),
                            contentDescription = null,
                            tint = ZalravioTheme.colorScheme.onSurface
                        )
                    }
                    // Weight 1f gives the field all width left between the back and clear buttons;
                    // TopStart stacks the placeholder over the start of the field.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The field has no local text state: it shows searchQuery from the model
                        // and sends every change through updateQuery. Done releases focus and
                        // hides the keyboard but leaves the query as it is.
                        BasicTextField(
                            value = searchQuery,
                            onValueChange = { model.updateQuery(it) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(textFieldFocusRequester),
                            textStyle = ZalravioTheme.text.body.copy(
                                color = ZalravioTheme.colorScheme.onSurface
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    textFieldFocusRequester.freeFocus()
                                    keyboardController?.hide()
                                }
                            ),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                            singleLine = true,
                            cursorBrush = SolidColor(ZalravioTheme.colorScheme.primary)
                        )

                        // Keyed on the remembered requester, so it runs once when it enters
                        // composition; effects run after composition, so the focusRequester
                        // modifier above is already attached when focus is requested.
                        LaunchedEffect(textFieldFocusRequester) {
                            textFieldFocusRequester.requestFocus()
                        }
                        // The hint is drawn in the same Box over the empty field and goes away
                        // with the first typed character.
                        if (searchQuery.isEmpty()) {
                            FText(
                                text = stringResource(id = R.string.cameras_search_placeholder),
                                textStyle = ZalravioTheme.text.body,
                                color = ZalravioTheme.colorScheme.onSurfaceLow
                            )
                        }
                    }
                    // The clear button exists only while there is text; tapping it sends an empty
                    // query, which brings the placeholder back.
                    if (searchQuery.isNotEmpty()) {
                        HSpacer(4.dp)
                        IconButton(onClick = { model.updateQuery("") }) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_close_circle),
                                contentDescription = null,
                                tint = ZalravioTheme.colorScheme.onSurfaceLow
                            )
                        }
                    }
                }
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState) {
                    Snackbar(snackbarData = it)
                }
            }
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(top = innerPadding.calculateTopPadding())
                    .imePadding()
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FDivider()

                // Order matters: results win whenever the list is non-empty, even for a blank
                // query. A non-blank query with no results shows the empty message. Everything
                // else shows recents, so a query of "   " with no results shows recents, not the
                // empty message.
                when {
                    queriedCameras.isNotEmpty() -> {
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            contentPadding = PaddingValues(16.dp)
                        ) {
                            // Camera ids are the keys, so rows keep their identity as results
                            // change; LazyColumn throws if two items share a key, so ids must be
                            // unique in the list.
                            items(
                                queriedCameras,
                                key = { it.id }
                            ) { camera ->
                                SimpleCameraListItem(
                                    camera = camera,
                                    onClick = { onCameraClick(camera) }
                                )
                            }
                        }
                    }

                    searchQuery.isNotBlank() -> {
                        EmptySearchListPlaceholder(
                            stringResource(id = R.string.cameras_search_empty_list_message)
                        )
                    }

                    else -> {
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            contentPadding = PaddingValues(16.dp)
                        ) {
                            // With no recent cameras this list has no items, and the area under
                            // the divider stays blank.
                            if (recentCameras.isNotEmpty()) {
                                // The title is its own list item, so it scrolls away together with
                                // the rows.
                                item {
                                    FText(
                                        text = stringResource(id = R.string.cameras_search_recently_viewed_title),
                                        textStyle = ZalravioTheme.text.headline,
                                        color = ZalravioTheme.colorScheme.onSurfaceLow
                                    )
                                }

                                items(
                                    recentCameras,
                                    key = { it.id }
                                ) { camera ->
                                    SimpleCameraListItem(
                                        camera = camera,
                                        onClick = { onCameraClick(camera) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun SimpleCameraListItem(
        camera: CameraUi,
        modifier: Modifier = Modifier,
        onClick: (id: String) -> Unit = {}
    ) {
        // Remembered per pair of titles and rebuilt only when one of them changes. The comma
        // appears only when both are non-blank: "Office"+"Lobby" gives "Office, Lobby",
        // "Office"+null gives "Office", "  "+"Lobby" gives "  Lobby".
        val fullLocationTitle by remember(camera.locationTitle, camera.roomTitle) {
            mutableStateOf(
                with(camera) {
                    locationTitle.orEmpty() + when {
                        locationTitle.isNullOrBlank() || roomTitle.isNullOrBlank() -> ""
                        else -> ", "
                    } + roomTitle.orEmpty()
                }
            )
        }

        // Row height matches the 72dp snapshot height. The remembered lambda passes camera.id,
        // although the callers here ignore the id and use the camera they captured.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(72.dp)
                .clickableNoIndication(onClick = remember(camera, onClick) {
                    { onClick(camera.id) }
                }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The rounded Surface clips the snapshot to 4dp corners.
            Surface(shape = RoundedCornerShape(4.dp)) {
                Box {
                    CameraSnapshotImage(
                        camera = camera,
                        modifier = Modifier.size(128.dp, 72.dp),
                        imageOptions = remember {
                            // Remembered without keys, so one options object lives as long as this
                            // item; Crop fills the 128x72 box without letter-boxing.
                            ImageOptions(
                                contentScale = ContentScale.Crop
                            )
                        }
                    )
                }
            }

            HSpacer()

            // Weight 1f gives the text column the width left after the image, and maxLines 1 keeps
            // each line to one row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FText(
                    text = camera.name,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textStyle = ZalravioTheme.text.headline,
                    maxLines = 1
                )

                // Checks only locationTitle, so a room title alone is never shown; with
                // locationTitle "" and roomTitle "Lobby" the line reads "Lobby".
                if (camera.locationTitle != null) {
                    FText(
                        text = fullLocationTitle,
                        color = ZalravioTheme.colorScheme.outline,
                        textStyle = ZalravioTheme.text.footnote,
                        maxLines = 1
                    )
                }
            }
        }
    }

}
