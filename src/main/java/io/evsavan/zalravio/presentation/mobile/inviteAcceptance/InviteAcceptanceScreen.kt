/*
 * Shows an invite, identified by a token, so the user can accept it: it lists the invited cameras
 * with previews, the access level granted and a description, with add and decline buttons below.
 * Content builds the view model from the token and renders from its state. Side effects from the
 * model go, together with three dialog visibility flags, to handleInviteAcceptanceEvent, which can
 * open the replace-cameras, replace-single-camera or owner dialogs. Confirming either replace
 * dialog calls acceptInvite, and dismissing the owner dialog replaces this screen with the monitor
 * for the first camera. Private helpers look the model up again with the same type and token to
 * read state themselves. HandleNavResult re-runs the invite check or the add step after a retry
 * screen reports success.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import com.skydoves.landscapist.glide.GlideImage
import com.valentinilk.shimmer.shimmer

import io.evsavan.zalravio.accessManagement.domain.model.InviteCamera
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The invite token is the only constructor state, and every screen model lookup below passes it to
 * the factory.
 */
class InviteAcceptanceScreen(private val token: String) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The assisted factory receives the token here, and Description and InvitePropertiesCard
        // repeat this lookup with the same type and token instead of taking state as a parameter.
        val model = getScreenModel<InviteAcceptanceViewModel, InviteAcceptanceViewModel.Factory> {
            it.create(token)
        }
        val state by model.collectAsState()

        // These flags are remembered state owned by this composable. The MutableState objects
        // themselves go to the side-effect handler so it can open the dialogs, and the dismiss
        // callbacks below set the replace flags back to false.
        val replaceCamsDialogVis = remember { mutableStateOf(false) }
        val replaceSingleCamDialogVis = remember { mutableStateOf(false) }
        val ownerDialogVis = remember { mutableStateOf(false) }

        // This runs once when the screen enters composition. A true result from the retry screen
        // re-checks the invite when no cameras are loaded yet, and otherwise retries the add step.
        HandleNavResult {
            if (state.cameras.isEmpty()) model.checkInvite() else model.onAddCamerasClick()
        }

        // Each side effect emitted by the model is forwarded with the navigator, context and the
        // three dialog flags, so the handler can navigate or open one of the dialogs below.
        model.collectSideEffect { sideEffect ->
            handleInviteAcceptanceEvent(
                sideEffect,
                navigator,
                context,
                replaceCamsDialogVis,
                replaceSingleCamDialogVis,
                ownerDialogVis
            )
        }

        // Confirm calls acceptInvite directly and leaves the flag unchanged, while cancel just
        // hides the dialog.
        FAlertDialog(
            show = replaceCamsDialogVis.value,
            title = stringResource(R.string.invite_acceptance_replace_cameras_dialog_title),
            message = stringResource(R.string.invite_acceptance_replace_cameras_dialog_message),
            confirmButtonTitle = stringResource(R.string.invite_acceptance_replace_cameras_dialog_confirm_button),
            onConfirm = model::acceptInvite,
            dismissButtonTitle = stringResource(R.string.invite_acceptance_replace_cameras_dialog_cancel_button),
            onDismiss = { replaceCamsDialogVis.value = false },
        )

        // This behaves the same as the previous dialog but uses a single-camera title and message.
        // Its button labels reuse the multiple-camera strings.
        FAlertDialog(
            show = replaceSingleCamDialogVis.value,
            title = stringResource(R.string.invite_acceptance_replace_single_camera_dialog_title),
            message = stringResource(R.string.invite_acceptance_replace_single_camera_dialog_message),
            confirmButtonTitle = stringResource(R.string.invite_acceptance_replace_cameras_dialog_confirm_button),
            onConfirm = model::acceptInvite,
            dismissButtonTitle = stringResource(R.string.invite_acceptance_replace_cameras_dialog_cancel_button),
            onDismiss = { replaceSingleCamDialogVis.value = false },
        )

        // No dismiss button title is given, so leaving goes through onDismiss, which swaps this
        // screen for the first camera's monitor with replace rather than push. first() throws on
        // an empty list, so this dialog needs at least one camera in state when it is shown.
        FAlertDialog(
            show = ownerDialogVis.value,
            title = stringResource(R.string.invite_acceptance_you_are_owner_dialog_title),
            message = stringResource(R.string.invite_acceptance_you_are_owner_dialog_message),
            dismissButtonTitle = null,
            onDismiss = { navigator.replace(MonitorScreen(state.cameras.first().id)) },
        )

        // The close icon pops the screen, just as the decline button does.
        Scaffold(
            topBar = {
                FTopAppBar(
                    navIcon = painterResource(R.drawable.ic_close),
                    onBackClick = { navigator.pop() },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .padding(horizontal = 32.dp)
            ) {
                // Once loading ends, zero or two or more cameras use the grid, while loading with
                // any count, or exactly one camera, takes the single-column branch. For example, 3
                // cameras give a full-width title, card rows of two and one, then the properties
                // card and description across both columns. With 0 cameras the title is followed
                // directly by the properties card.
                if (!state.loading && state.cameras.size != 1) {
                    LazyVerticalGrid(
                        modifier = Modifier.weight(1F),
                        columns = GridCells.Fixed(2),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // GridItemSpan(2) makes the item fill a whole row of the two fixed
                        // columns, and Title(false) picks the multiple-camera wording.
                        item(span = { GridItemSpan(2) }) { Title(false) }
                        items(state.cameras) { SmallPreviewCard(it) }
                        item(span = { GridItemSpan(2) }) { InvitePropertiesCard() }
                        item(span = { GridItemSpan(2) }) { Description() }
                    }
                } else {
                    // weight(1F) lets this content take all the height left above the button
                    // column, which keeps the buttons at the bottom.
                    Column(modifier = Modifier.weight(1F)) {
                        VSpacer(84.dp)
                        // Title(true) is used even while loading, before the camera count is
                        // known.
                        Title(true)
                        VSpacer()
                        if (state.loading) {
                            LoadingPlaceholder()
                        } else {
                            // first() cannot throw here, because outside loading this branch is
                            // reached only when the list holds exactly one camera.
                            with(state.cameras.first()) {
                                LargePreviewCard(this)
                            }
                            VSpacer()
                            InvitePropertiesCard()
                            VSpacer()
                            Description()
                            // The weighted spacer absorbs leftover height so the content stays at
                            // the top of its column.
                            Spacer(modifier = Modifier.weight(1F))
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ZalravioTheme.colorScheme.surfaceContainer)
                ) {
                    FProgressButtonWide(
                        title = with(state.cameras.size) {
                            if (this <= 1) stringResource(R.string.invite_acceptance_add_camera_button)
                            else pluralStringResource(R.plurals.add_cameras, this, this)
                        },
                        enabled = !state.loading && !state.addingCams,
                        isLoading = state.addingCams,
                        onClick = { model.onAddCamerasClick() }
                    )
                    VSpacer()
                    // Declining only pops this screen, and no call is made to the model.
                    FTextButtonWide(
                        text = stringResource(R.string.invite_acceptance_decline_button),
                        enabled = !state.loading && !state.addingCams,
                        onClick = { navigator.pop() }
                    )
                    VSpacer()
                }
            }
        }
    }

    @Composable
    private fun Description() {
        val context = LocalContext.current
        // The model is looked up the same way as in Content, so this composable needs no
        // parameters.
        val model = getScreenModel<InviteAcceptanceViewModel, InviteAcceptanceViewModel.Factory> {
            it.create(token)
        }
        val state by model.collectAsState()
        // The text is remembered per pair of flags and recomputed only when one of them changes.
        // context.getString is used because stringResource is composable and cannot run inside the
        // remember calculation. The four branches cover every combination: neither flag, audio
        // only, archive only, and both.
        val descriptionText by remember(state.audioAllowed, state.archiveAllowed) {
            mutableStateOf(
                when {
                    !state.audioAllowed && !state.archiveAllowed -> {
                        context.getString(R.string.invite_acceptance_live_only_description)
                    }

                    state.audioAllowed && !state.archiveAllowed -> {
                        context.getString(R.string.invite_acceptance_audio_only_description)
                    }

                    !state.audioAllowed && state.archiveAllowed -> {
                        context.getString(R.string.invite_acceptance_archive_only_description)
                    }

                    else -> {
                        context.getString(R.string.invite_acceptance_archive_and_audio_description)
                    }
                }
            )
        }
        FText(
            text = descriptionText,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = ZalravioTheme.text.secondaryText,
            color = ZalravioTheme.colorScheme.onSurfaceLow
        )
    }

    @Composable
    private fun InvitePropertiesCard() {
        val model = getScreenModel<InviteAcceptanceViewModel, InviteAcceptanceViewModel.Factory> {
            it.create(token)
        }
        val state by model.collectAsState()
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = ZalravioTheme.colorScheme.surface),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 12.dp)
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                // fullAccess only chooses between the full access and view only heading, and it
                // does not affect the three property rows below.
                FText(
                    text = if (state.fullAccess) {
                        stringResource(R.string.invite_acceptance_full_access_label)
                    } else {
                        stringResource(R.string.invite_acceptance_view_only_label)
                    },
                    style = ZalravioTheme.text.body,
                    color = ZalravioTheme.colorScheme.onSurface
                )
                VSpacer()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Live viewing is always shown as enabled, while archive and audio follow
                    // their flags for label, icon and colour.
                    AccessProperty(
                        title = stringResource(R.string.invite_acceptance_live_label),
                        iconPainter = painterResource(R.drawable.ic_play_circle),
                        enabled = true
                    )
                    AccessProperty(
                        title = stringResource(
                            if (state.archiveAllowed) {
                                R.string.invite_acceptance_archive_enabled_label
                            } else {
                                R.string.invite_acceptance_archive_disabled_label
                            }
                        ),
                        iconPainter = painterResource(
                            if (state.archiveAllowed) {
                                R.drawable.ic_archive_enabled
                            } else {
                                R.drawable.ic_archive_disabled
                            }
                        ),
                        enabled = state.archiveAllowed
                    )
                    AccessProperty(
                        title = stringResource(
                            if (state.audioAllowed) {
                                R.string.invite_acceptance_audio_enabled_label
                            } else {
                                R.string.invite_acceptance_audio_disabled_label
                            }
                        ),
                        iconPainter = painterResource(
                            if (state.audioAllowed) {
                                R.drawable.ic_sound_on
                            } else {
                                R.drawable.ic_sound_off
                            }
                        ),
                        enabled = state.audioAllowed
                    )
                }
            }
        }
    }

    @Composable
    private fun Title(singleCamera: Boolean) {
        // singleCamera only switches between the two title strings, and the text is centred across
        // the full width.
        FText(
            text = stringResource(
                if (singleCamera) {
                    R.string.invite_acceptance_single_camera_title
                } else {
                    R.string.invite_acceptance_multiple_cameras_title
                }
            ), style = ZalravioTheme.text.titleMedium,
            color = ZalravioTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
    }

    @Composable
    private fun LargePreviewCard(camera: InviteCamera) {
        // This is the large variant for the single-column layout: a 196dp image with headline text
        // in a 56dp strip.
        PreviewCard(camera, 196.dp, ZalravioTheme.text.headline, 56.dp)
    }

    @Composable
    fun SmallPreviewCard(camera: InviteCamera) {
        // This is the small variant for the two-column grid: a 90dp image with footnote text in a
        // 32dp strip.
        PreviewCard(camera, 90.dp, ZalravioTheme.text.footnote, 32.dp)
    }

    @Composable
    private fun PreviewCard(
        camera: InviteCamera,
        imageHeight: Dp,
        textStyle: TextStyle,
        textContainerHeight: Dp
    ) {
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = ZalravioTheme.colorScheme.surface),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 12.dp)
        ) {
            // The image fills the card width at the height the caller passes, so cards of one size
            // keep the same image height whatever the source image is.
            GlideImage(
                imageModel = { camera.previewUrl },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageHeight),
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(textContainerHeight)
            ) {
                // Titles are cut to one line with an ellipsis, which keeps long names inside the
                // fixed-height strip, and they are centred vertically at the start edge.
                FText(
                    text = camera.title,
                    style = textStyle,
                    color = ZalravioTheme.colorScheme.onSurface,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(horizontal = 16.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    @Composable
    private fun AccessProperty(title: String, iconPainter: Painter, enabled: Boolean) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The title doubles as the icon's content description, and disabled properties tint
            // both icon and text with the secondary colour.
            Icon(
                painter = iconPainter,
                contentDescription = title,
                tint = if (enabled) {
                    ZalravioTheme.colorScheme.primary
                } else {
                    ZalravioTheme.colorScheme.secondary
                },
            )
            HSpacer(8.dp)
            FText(
                text = title,
                style = ZalravioTheme.text.secondaryText,
                color = if (enabled) {
                    ZalravioTheme.colorScheme.onSurface
                } else {
                    ZalravioTheme.colorScheme.secondary
                }
            )
        }
    }

    @Composable
    private fun LoadingPlaceholder() {
        Card(
            shape = RoundedCornerShape(12.dp),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 12.dp),
            modifier = Modifier.shimmer()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }

    @Composable
    fun HandleNavResult(
        onSuccess: () -> Unit
    ) {
        val navigator = LocalNavigator.currentOrThrow
        val dataHolder = navigator.getDataHolder()
        // Result posted back by the cameras addition retry screen
        val result by dataHolder.getResult<Boolean?>("CamerasAdditionRetryScreen")
        // Because it is keyed on Unit, the effect runs only when this composable first enters
        // composition and reads the result at that moment. A null or false result does nothing.
        LaunchedEffect(Unit) {
            result?.let { res ->
                if (res) {
                    onSuccess()
                }
            }
        }
    }
}
