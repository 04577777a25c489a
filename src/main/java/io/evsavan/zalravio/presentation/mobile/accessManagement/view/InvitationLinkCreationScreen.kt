/*
 * Builds a Compose screen that creates an invitation link for a set of cameras. The user chooses
 * full access or view-only, and view-only adds switches for audio and archive plus a five-stop
 * temporary-access slider. The UI reads its state from the view model through collectAsState and
 * forwards each user action to a view model method. Side effects go to
 * handleInvitationLinkCreationEvent together with remembered flags, and those flags open three
 * "can't share" dialogs. The screen also takes a camera selection from a child screen through the
 * navigator data holder. It is Parcelable, writing cameraIds and then the showSelectedCameras
 * flag, and CREATOR reads them back in that same order.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.components.InviteCamerasLazyRow
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.InvitationLinkCreationViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FSlider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.RadioGroupItem
import io.evsavan.zalravio.ui.component.SwitchRow
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * cameraIds is passed to the view model factory and to the camera list screen, and
 * showSelectedCameras decides whether the selected-cameras card is drawn; both values go into the
 * parcel so the screen can be rebuilt with the same arguments.
 */
class InvitationLinkCreationScreen(
    internal val cameraIds: List<String>,
    private val showSelectedCameras: Boolean = false,
) : UniqueScreen(), Parcelable {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // getScreenModel builds the view model through its Hilt factory, seeding it with cameraIds
        // and scoping it to this screen, so a recomposition does not create a new one.
        val viewModel: InvitationLinkCreationViewModel =
            getScreenModel<InvitationLinkCreationViewModel, InvitationLinkCreationViewModel.Factory> {
                it.create(cameraIds)
            }
        val state by viewModel.collectAsState()
        // These dialog flags and sharableCameras are plain remember state, not rememberSaveable,
        // so they reset if the screen's composition is recreated. The side-effect handler writes
        // them and the dialogs at the end of Content read them.
        val showCantShareCamerasDialog = remember { mutableStateOf(false) }
        val showCantShareSingleCameraDialog = remember { mutableStateOf(false) }
        val showCantShareSomeCamerasDialog = remember { mutableStateOf(false) }
        // The handler fills this list with the IDs that can be shared. Its size is subtracted from
        // the selection size to get the count for the partial-share dialog.
        val sharableCameras = remember { mutableStateOf(emptyList<String>()) }

        // The returned camera list replaces the view model's selection, so cameras,
        // selectedCameraIds and the summary card all follow what the user picked.
        HandleNavResult(
            onNavigationResult = { selectedCameras ->
                viewModel.updateSelectedCameras(selectedCameras)
            },
        )

        // The MutableState objects are passed themselves, not their values, so the handler can
        // flip a flag and trigger recomposition of the matching dialog.
        viewModel.collectSideEffect { sideEffect ->
            handleInvitationLinkCreationEvent(
                sideEffect,
                navigator,
                this@InvitationLinkCreationScreen,
                context,
                showCantShareCamerasDialog,
                showCantShareSingleCameraDialog,
                sharableCameras,
                showCantShareSomeCamerasDialog,
            )
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.invitation_link_creation_title),
                    onBackClick = {
                        navigator.pop()
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Only this inner column scrolls. The 64.dp spacer at its end leaves room so the
                // last section can scroll clear of the create button, which is overlaid at the
                // bottom of the Box.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The summary card needs both the constructor flag and a non-empty camera list
                    // from the view model. Tapping it pushes InvitationCameraListScreen with the
                    // original cameraIds and the current selection.
                    if (showSelectedCameras && state.cameras.isNotEmpty()) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    color = ZalravioTheme.colorScheme.surface,
                                    shape = RoundedCornerShape(8.dp),
                                )
                                .clickableNoIndication {
                                    navigator.push(
                                        InvitationCameraListScreen(cameraIds, state.selectedCameraIds.toList()),
                                    )
                                },
                        ) {
                            // The camera count is used both to pick the plural form and as the
                            // format argument, so with 3 cameras the plural entry for 3 is chosen
                            // and "3" is inserted into it.
                            FText(
                                text = pluralStringResource(
                                    R.plurals.cameras_selected,
                                    state.cameras.size,
                                    state.cameras.size,
                                ),
                                color = ZalravioTheme.colorScheme.onSurface,
                                style = ZalravioTheme.text.secondaryText,
                                modifier = Modifier
                                    .padding(16.dp),
                            )
                            InviteCamerasLazyRow(state.cameras)
                            VSpacer()
                        }
                    }
                    VSpacer()
                    Column(
                        modifier = Modifier
                            .background(
                                color = ZalravioTheme.colorScheme.surface,
                                shape = RoundedCornerShape(8.dp),
                            ),
                    ) {
                        // Both radio items derive from the single boolean fullAccess, one from it
                        // and one from its negation, so exactly one is ever shown as selected.
                        RadioGroupItem(
                            stringResource(R.string.user_access_full_access_title),
                            stringResource(R.string.user_access_full_access_subtitle),
                            state.fullAccess,
                            Modifier.clickableNoIndication {
                                viewModel.allowFullAccess(true)
                            },
                        )
                        RadioGroupItem(
                            stringResource(R.string.user_access_view_only_title),
                            stringResource(R.string.user_access_view_only_subtitle),
                            !state.fullAccess,
                            Modifier.clickableNoIndication {
                                viewModel.allowFullAccess(false)
                            },
                        )
                    }
                    // The permissions and temporary-access sections exist only in view-only mode,
                    // and AnimatedVisibility animates them in and out when fullAccess flips.
                    AnimatedVisibility(visible = !state.fullAccess) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            VSpacer()
                            Column(
                                modifier = Modifier
                                    .background(
                                        color = ZalravioTheme.colorScheme.surface,
                                        shape = RoundedCornerShape(8.dp),
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                VSpacer()
                                FText(
                                    text = stringResource(R.string.user_access_permissions_title),
                                    style = ZalravioTheme.text.headline,
                                    color = ZalravioTheme.colorScheme.onSurface,
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp, vertical = 0.dp),
                                )
                                VSpacer(8.dp)
                                // The audio icon follows the switch state, showing the sound-on
                                // drawable when audio is allowed and the sound-off drawable
                                // otherwise.
                                SwitchRow(
                                    title = stringResource(R.string.user_access_audio_permission_title),
                                    checked = state.audioAllowed,
                                    onCheckedChange = {
                                        viewModel.allowAudio(it)
                                    },
                                    icon = if (state.audioAllowed) R.drawable.ic_sound_on_24 else R.drawable.ic_sound_off_24,
                                    iconColor = ZalravioTheme.colorScheme.onSurface,
                                )
                                SwitchRow(
                                    title = stringResource(R.string.user_access_archive_permission_title),
                                    checked = state.archiveAllowed,
                                    onCheckedChange = {
                                        viewModel.allowArchive(it)
                                    },
                                    icon = R.drawable.ic_archive_enabled,
                                    iconColor = ZalravioTheme.colorScheme.onSurface,
                                )
                            }
                            VSpacer()
                            Column(
                                modifier = Modifier
                                    .background(
                                        color = ZalravioTheme.colorScheme.surface,
                                        shape = RoundedCornerShape(8.dp),
                                    )
                                    .padding(horizontal = 16.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                VSpacer()
                                FText(
                                    text = stringResource(R.string.user_access_temporary_access_title),
                                    style = ZalravioTheme.text.headline,
                                    color = ZalravioTheme.colorScheme.onSurface,
                                )
                                VSpacer()
                                FText(
                                    text = stringResource(R.string.user_access_temporary_access_subtitle),
                                    style = ZalravioTheme.text.body,
                                    color = ZalravioTheme.colorScheme.onSurfaceVariant,
                                )
                                VSpacer()
                                // SpaceBetween spreads the five labels from edge to edge so they
                                // line up roughly with the slider's five stops. The end padding
                                // nudges the last label inward.
                                Row(
                                    modifier = Modifier.fillMaxWidth().padding(end = 4.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    SliderLabel(stringResource(R.string.user_access_access_duration_1_hour))
                                    SliderLabel(stringResource(R.string.user_access_access_duration_8_hours))
                                    SliderLabel(stringResource(R.string.user_access_access_duration_1_day))
                                    SliderLabel(stringResource(R.string.user_access_access_duration_1_week))
                                    SliderLabel(stringResource(R.string.user_access_access_duration_infinite))
                                }
                                // A range of 0f..4f with steps = 3 gives three inner points plus
                                // the two ends, which is five positions: 0, 1, 2, 3 and 4. They
                                // match the labels in order, from 1 hour to infinite, and
                                // onTempAccessChanged receives the raw float.
                                FSlider(
                                    value = state.tempAccessValue,
                                    onValueChange = viewModel::onTempAccessChanged,
                                    valueRange = 0f..4f,
                                    steps = 3,
                                )
                                VSpacer(12.dp)
                            }
                        }
                    }
                    VSpacer(64.dp)
                }
                // The button is aligned to the bottom of the Box over the scrolling column. It is
                // disabled while isLoading is true, so a second createLink cannot be fired while
                // one is in progress.
                FProgressButtonWide(
                    title = stringResource(R.string.user_access_create_button),
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.BottomCenter),
                    enabled = !state.isLoading,
                    isLoading = state.isLoading,
                    onClick = {
                        viewModel.createLink()
                    },
                )
            }
        }

        // The dialogs sit outside the Scaffold and are always composed, with visibility driven by
        // show. The two single-button dialogs only clear their own flag on dismiss.
        FAlertDialog(
            show = showCantShareSingleCameraDialog.value,
            title = stringResource(R.string.dashboard_single_camera_cant_be_shared_dialog_title),
            message = stringResource(R.string.dashboard_single_camera_cant_be_shared_dialog_message),
            confirmButtonTitle = stringResource(R.string.dashboard_ok_button),
            dismissButtonTitle = null,
            onDismiss = { showCantShareSingleCameraDialog.value = false },
        )

        FAlertDialog(
            show = showCantShareCamerasDialog.value,
            title = stringResource(R.string.dashboard_cameras_cant_be_shared_dialog_title),
            message = stringResource(R.string.dashboard_cameras_cant_be_shared_dialog_message),
            confirmButtonTitle = stringResource(R.string.dashboard_ok_button),
            dismissButtonTitle = null,
            onDismiss = { showCantShareCamerasDialog.value = false },
        )

        // This is recomputed on every recomposition. For example, 5 selected and 3 sharable gives
        // 2, which selects the formatted message with 2. A result of exactly 1 picks the singular
        // message instead.
        val notSharableCameras = state.selectedCameraIds.size - sharableCameras.value.size
        // Confirming clears the flag first and then asks the view model to create the link with
        // only the sharable IDs. Cancel just hides the dialog, so no link is created.
        FAlertDialog(
            show = showCantShareSomeCamerasDialog.value,
            title = stringResource(R.string.dashboard_some_cameras_cant_be_shared_dialog_title),
            message = if (notSharableCameras == 1) {
                stringResource(R.string.dashboard_some_single_camera_cant_be_shared_dialog_message)
            } else {
                stringResource(R.string.dashboard_some_cameras_cant_be_shared_dialog_message, notSharableCameras)
            },
            confirmButtonTitle = stringResource(R.string.dashboard_some_cameras_cant_be_shared_confirm_button),
            onConfirm = {
                showCantShareSomeCamerasDialog.value = false
                viewModel.createLinkWithShareableCameras(sharableCameras.value)
            },
            dismissButtonTitle = stringResource(R.string.common_dialog_cancel_button),
            onDismiss = {
                showCantShareSomeCamerasDialog.value = false
            },
        )
    }

    /**
     * Renders one tick label under the slider in footnote style with the muted onSurfaceVariant
     * color.
     */
    @Composable
    private fun SliderLabel(label: String, modifier: Modifier = Modifier) {
        FText(
            text = label,
            modifier = modifier,
            style = ZalravioTheme.text.footnote,
            color = ZalravioTheme.colorScheme.onSurfaceVariant,
        )
    }

    // Delivers the camera selection returned by the camera selection screen.
    @Composable
    fun HandleNavResult(onNavigationResult: (List<String>) -> Unit) {
        // The result is read under the key "InvitationCamerasSelectionScreen" as a delegated
        // State. A null result means there is nothing to deliver.
        val result by LocalNavigator.currentOrThrow.getDataHolder()
            .getResult<List<String>>("InvitationCamerasSelectionScreen")
        // Keyed on Unit, the effect runs once each time this composable enters composition and
        // reads result at that moment. A change to result while the composable stays in
        // composition does not restart it.
        LaunchedEffect(Unit) {
            result?.let { onNavigationResult(it) }
        }
    }

    /**
     * Returns 0 because the parcel holds only a string list and an int, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order is part of the format: the list comes first, then the boolean as 1 or 0.
     * createFromParcel must read them in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(cameraIds)
        dest.writeInt(if (showSelectedCameras) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvitationLinkCreationScreen> =
            object : Parcelable.Creator<InvitationLinkCreationScreen> {
                // Reads the string list and then the int, and any nonzero value restores
                // showSelectedCameras as true, mirroring the 1/0 written by writeToParcel.
                override fun createFromParcel(parcel: Parcel): InvitationLinkCreationScreen =
                    InvitationLinkCreationScreen(
                        parcel.createStringArrayList(),
                        parcel.readInt() != 0,
                    )

                // Supplies the typed array that the Parcelable machinery needs when unparceling
                // arrays of this screen. Its slots start as null.
                override fun newArray(size: Int): Array<InvitationLinkCreationScreen?> =
                    arrayOfNulls(size)
            }
    }
}
