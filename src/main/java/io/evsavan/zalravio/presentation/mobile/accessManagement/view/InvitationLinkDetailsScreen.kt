/*
 * Shows the details of one invitation link: a QR code of its full URL, the short link with a
 * share, copy and revoke menu, the cameras it covers and its access level. The screen model is
 * built from inviteId and cameraIds through a Hilt factory, and its Orbit state drives every part
 * of the layout. Every side effect the model emits pops this screen. Revoking always passes
 * through a confirmation dialog before it reaches the model. The screen is Parcelable: it writes
 * its three constructor arguments in a fixed order, and Creator reads them back in that same
 * order.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.share.copyDataToClipboard
import io.evsavan.zalravio.application.utils.share.shareText
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.components.InviteCamerasLazyRow
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.InvitationLinkDetailsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.FAlertDialog
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.FDropdownMenu
import io.evsavan.zalravio.ui.FMenuItem
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import io.github.alexzhirkevich.qrose.rememberQrCodePainter
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * showRevokeButton controls only the wide revoke button at the bottom. The revoke item in the
 * SharedLink menu is shown either way.
 */
class InvitationLinkDetailsScreen(
    private val inviteId: String,
    private val cameraIds: List<String>,
    private val showRevokeButton: Boolean = true,
) : UniqueScreen(), Parcelable {

    @Composable
    override fun Content() {
        // currentOrThrow throws if no value is provided, so this screen must be composed inside
        // both a Voyager Navigator and a bottom sheet navigator.
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val context = LocalContext.current

        // The factory lambda passes inviteId and cameraIds to the model, so the same screen always
        // loads the same invitation.
        val model = getScreenModel<InvitationLinkDetailsViewModel, InvitationLinkDetailsViewModel.Factory> {
            it.create(inviteId, cameraIds)
        }
        // The `by` delegate reads the collected Orbit state, so every new state the model emits
        // recomposes the screen.
        val state by model.collectAsState()
        // Because this flag uses remember and not rememberSaveable, an open dialog is closed again
        // if the activity is recreated.
        var showRevokeDialog by remember { mutableStateOf(false) }

        // The painter is rebuilt whenever state.fullUrl changes. The QR code encodes the full URL,
        // not the shortened textUrl.
        val qrPainter = rememberQrCodePainter(state.fullUrl)

        // The subtitle is recomputed only when one of these four keys changes. It is wrapped in
        // mutableStateOf so it can be read through the `by` delegate.
        val subtitle by remember(
            state.fullAccess,
            state.audioAllowed,
            state.archiveAllowed,
            state.tempAccessExpiresIn
        ) {
            // The branches are checked top to bottom, so fullAccess wins whatever the two flags
            // say. For example, fullAccess=false, audio=true, archive=false gives the "view only
            // with audio" string. The else branch is reached only when both flags are true.
            val stringResId = when {
                state.fullAccess -> R.string.invitation_link_details_full_access_subtitle
                !state.audioAllowed && !state.archiveAllowed ->
                    R.string.invitation_link_details_view_only_subtitle

                state.audioAllowed && !state.archiveAllowed ->
                    R.string.invitation_link_details_view_only_with_audio_subtitle

                !state.audioAllowed && state.archiveAllowed ->
                    R.string.invitation_link_details_view_only_with_archive_subtitle

                else -> R.string.invitation_link_details_view_only_with_audio_and_archive_subtitle
            }
            // The calculation lambda of remember cannot call composables. That is why it uses
            // context.getString here and not stringResource.
            mutableStateOf(
                buildAnnotatedString {
                    append(context.getString(stringResId))
                    // The temporary-access sentence is added only when tempAccessExpiresIn is
                    // non-null, and that value fills the string's format argument.
                    state.tempAccessExpiresIn?.let {
                        append(
                            context.getString(R.string.invitation_link_details_temp_access_subtitle, it)
                        )
                    }
                }
            )
        }

        // The side effect's value is ignored. Whatever the model posts, the screen pops one level.
        model.collectSideEffect { navigator.pop() }

        // Confirming only calls model.revokeLink(). showRevokeDialog is set back to false only
        // through onDismiss.
        FAlertDialog(
            show = showRevokeDialog,
            title = stringResource(R.string.shared_link_revoke_dialog_title),
            message = stringResource(R.string.shared_link_revoke_dialog_message),
            confirmButtonTitle = stringResource(R.string.shared_link_revoke_dialog_confirm_button),
            confirmButtonTextColor = ZalravioTheme.colorScheme.error,
            dismissButtonTitle = stringResource(R.string.shared_link_revoke_dialog_cancel_button),
            onDismiss = { showRevokeDialog = false },
            onConfirm = { model.revokeLink() }
        )

        // When the invitation flow was opened from camera selection, the whole sheet is closed
        fun onBack(navigator: Navigator, bottomSheetNavigator: FBottomSheetNavigator) {
            // The whole back stack is searched, not just the previous screen. If a camera
            // selection screen is anywhere in it, the sheet is hidden without popping anything.
            if (navigator.items.any { it is CameraSelectionForInvitationScreen }) {
                bottomSheetNavigator.hide()
                return
            }
            // Voyager's pop returns false when the stack holds only one screen. In that case there
            // is nowhere to go back to, so the sheet is closed.
            if (!navigator.pop()) {
                bottomSheetNavigator.hide()
            }
        }

        // The system back gesture runs the same onBack as the top bar arrow, so both close the
        // screen the same way.
        BackHandler {
            onBack(navigator, bottomSheetNavigator)
        }
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.invitation_link_details_title),
                    onBackClick = {
                        onBack(navigator, bottomSheetNavigator)
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { padding ->
            if (!state.isLoading) {
                // Content is drawn only after loading finishes. The outer column splits the space
                // between a scrolling area and a fixed button area below it.
                Column(modifier = Modifier.padding(padding).fillMaxSize()) {
                    // weight(1f) gives the scroll area a bounded height, which verticalScroll
                    // needs. It also keeps the buttons in view at the bottom.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(horizontal = 16.dp)
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        VSpacer()
                        Surface(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            shape = RoundedCornerShape(12.dp),
                        ) {
                            // The fixed 260dp size, the Palette.keyWhite background and the 32dp
                            // padding frame the code with the same light margin in any theme.
                            Image(
                                painter = qrPainter,
                                contentDescription = "QR code",
                                modifier = Modifier
                                    .size(260.dp)
                                    .background(Palette.keyWhite)
                                    .padding(32.dp)
                            )
                        }
                        VSpacer(24.dp)
                        // The row shows the shortened textUrl, but sharing and copying both use
                        // fullUrl, the same URL the QR code encodes.
                        SharedLink(
                            textUrl = state.textUrl,
                            expiresIn = state.expiresIn,
                            onShareClicked = { shareText(context, state.fullUrl) },
                            onCopyClicked = { copyDataToClipboard(context, state.fullUrl) },
                            onRevokeClicked = { showRevokeDialog = true }
                        )
                        VSpacer(24.dp)
                        // When the camera list is empty, the whole block is skipped, including its
                        // trailing spacer.
                        if (state.cameras.isNotEmpty()) {
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .background(
                                        ZalravioTheme.colorScheme.surface, RoundedCornerShape(8.dp)
                                    )
                            ) {

                                // state.cameras.size is passed twice: once to pick the plural form
                                // and once as the format argument. For example, 3 selects the
                                // "other" form and prints 3.
                                val title = pluralStringResource(
                                    R.plurals.cameras_plurals, state.cameras.size, state.cameras.size
                                )
                                FText(
                                    text = title,
                                    modifier = Modifier.padding(16.dp),
                                    style = ZalravioTheme.text.headline,
                                    color = ZalravioTheme.colorScheme.onSurface
                                )
                                InviteCamerasLazyRow(cameras = state.cameras)
                                VSpacer()
                            }
                            VSpacer()
                        }
                        // toString() flattens the AnnotatedString into plain text before it is
                        // passed on.
                        AccessInfo(
                            subtitle = subtitle.toString(),
                            fullAccess = state.fullAccess,
                            audioAllowed = state.audioAllowed,
                            archiveAllowed = state.archiveAllowed
                        )
                    }
                    // This column sits outside the scroll area, so the action buttons stay pinned
                    // below the scrolling content.
                    Column(modifier = Modifier.padding(16.dp)) {
                        FButtonWide(
                            text = stringResource(R.string.invitation_link_share_button),
                            onClick = { shareText(context, state.fullUrl) }
                        )
                        // Only this bottom button depends on showRevokeButton. Both revoke paths
                        // open the same confirmation dialog.
                        if (showRevokeButton) {
                            VSpacer()
                            FButtonWide(
                                text = stringResource(R.string.invitation_link_revoke_button),
                                icon = painterResource(R.drawable.ic_delete),
                                iconTint = ZalravioTheme.colorScheme.error,
                                buttonColors = ButtonDefaults.buttonColors(
                                    containerColor = ZalravioTheme.colorScheme.surface,
                                    contentColor = ZalravioTheme.colorScheme.error,
                                ),
                                onClick = { showRevokeDialog = true },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A card with the one-line link and a dropdown menu, plus an optional expiry line under it.
     * Each callback is nullable, and each menu item closes the menu after calling its callback.
     */
    @Composable
    fun ColumnScope.SharedLink(
        textUrl: String,
        expiresIn: String,
        onShareClicked: (() -> Unit)? = null,
        onCopyClicked: (() -> Unit)? = null,
        onRevokeClicked: (() -> Unit)? = null
    ) {
        // Menu visibility is local to this composable. It is opened by tapping anywhere on the row
        // and closed on dismiss or after any item is picked.
        var showMenu by remember { mutableStateOf(false) }
        Box {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ZalravioTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                    .clickableNoIndication { showMenu = true }
                    .padding(start = 16.dp, top = 12.dp, end = 4.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) takes the width left over after the icon. One line with an ellipsis
                // keeps a long URL from pushing the dots icon out of the row.
                FText(
                    text = textUrl,
                    modifier = Modifier.weight(1f),
                    style = ZalravioTheme.text.body,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Box {
                    Icon(
                        painter = painterResource(R.drawable.ic_vertical_dots),
                        contentDescription = "menu",
                        tint = ZalravioTheme.colorScheme.onSurfaceVariant,
                    )
                    // The menu is anchored to the Box around the dots icon and shifted 12dp down.
                    // Revoke goes in bottomExtraItems, apart from share and copy.
                    FDropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = { showMenu = false },
                        offset = DpOffset(0.dp, 12.dp),
                        modifier = Modifier.align(Alignment.TopEnd),
                        items =
                            {
                                FMenuItem(
                                    title = stringResource(R.string.camera_sharing_menu_share_button),
                                    iconPainter = painterResource(R.drawable.ic_share_24),
                                    onItemClick = {
                                        onShareClicked?.invoke()
                                        showMenu = false
                                    }
                                )
                                FMenuItem(
                                    title = stringResource(R.string.camera_sharing_menu_copy_button),
                                    iconPainter = painterResource(R.drawable.ic_copy_24),
                                    onItemClick = {
                                        onCopyClicked?.invoke()
                                        showMenu = false
                                    }
                                )

                            },
                        bottomExtraItems = {
                            FMenuItem(
                                title = stringResource(R.string.camera_sharing_menu_revoke_button),
                                iconPainter = painterResource(R.drawable.ic_delete),
                                tint = ZalravioTheme.colorScheme.error,
                                onItemClick = {
                                    onRevokeClicked?.invoke()
                                    showMenu = false
                                }
                            )
                        }
                    )
                }
            }
        }
        // An empty expiresIn hides the expiry line and its spacer entirely. Any other value fills
        // the format argument.
        if (expiresIn.isNotEmpty()) {
            VSpacer(12.dp)
            FText(
                stringResource(R.string.invitation_link_details_expires_in, expiresIn),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                ZalravioTheme.text.secondaryText,
                ZalravioTheme.colorScheme.onSurfaceLow,
            )
        }
    }

    /**
     * A card with the access level headline and three feature indicators, followed by the subtitle
     * text below the card. All three flags default to false when they are not passed.
     */
    @Composable
    fun ColumnScope.AccessInfo(
        subtitle: String,
        fullAccess: Boolean = false,
        audioAllowed: Boolean = false,
        archiveAllowed: Boolean = false
    ) {

        SettingsCard {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                FText(
                    text = if (fullAccess) {
                        stringResource(R.string.access_level_full_access)
                    } else {
                        stringResource(R.string.access_level_view_only)
                    },
                    style = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onSurface
                )
                VSpacer()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Live view has no disabled icon or text and keeps the default enabled=true,
                    // so it always shows as available.
                    CameraFeature(
                        iconPainterEnabled = painterResource(io.evsavan.zalravio.core.R.drawable.ic_play_circle_24),
                        textEnabled = stringResource(R.string.invitation_link_features_live_feature),
                    )
                    HSpacer(24.dp)
                    // The archive indicator follows archiveAllowed and switches both its icon and
                    // its text when disabled.
                    CameraFeature(
                        iconPainterEnabled = painterResource(io.evsavan.zalravio.core.R.drawable.ic_history_24),
                        iconPainterDisabled = painterResource(io.evsavan.zalravio.core.R.drawable.ic_history_off_24),
                        textEnabled = stringResource(R.string.invitation_link_features_archive_feature),
                        textDisabled = stringResource(R.string.invitation_link_features_archive_feature_disable),
                        enabled = archiveAllowed,
                    )
                    HSpacer(24.dp)
                    // The audio indicator follows audioAllowed and switches both its icon and its
                    // text when disabled.
                    CameraFeature(
                        iconPainterEnabled = painterResource(io.evsavan.zalravio.core.R.drawable.ic_sound_on_24),
                        iconPainterDisabled = painterResource(io.evsavan.zalravio.core.R.drawable.ic_sound_off_24),
                        textEnabled = stringResource(R.string.invitation_link_features_audio_feature),
                        textDisabled = stringResource(R.string.invitation_link_features_audio_feature_disable),
                        enabled = audioAllowed,
                    )
                }
            }
        }
        VSpacer()
        FText(
            text = subtitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = ZalravioTheme.text.secondaryText,
            color = ZalravioTheme.colorScheme.onSurfaceLow
        )
    }

    /**
     * An icon and a label that change painter, text and color with `enabled`. Missing disabled
     * variants fall back to the enabled ones.
     */
    @Composable
    fun CameraFeature(
        iconPainterEnabled: Painter,
        textEnabled: String,
        textDisabled: String? = null,
        iconPainterDisabled: Painter? = null,
        enabled: Boolean = true,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When disabled and iconPainterDisabled is null, the enabled painter is drawn, tinted
            // with the secondary color.
            Icon(
                painter = if (enabled) iconPainterEnabled else (iconPainterDisabled
                    ?: iconPainterEnabled),
                contentDescription = null,
                tint = if (enabled) ZalravioTheme.colorScheme.primary else ZalravioTheme.colorScheme.secondary
            )
            HSpacer(10.dp)
            // The elvis operator belongs to the else branch only: disabled with a null
            // textDisabled shows textEnabled, in secondary color.
            FText(
                text = if (enabled) textEnabled else textDisabled ?: textEnabled,
                style = ZalravioTheme.text.body,
                color = if (enabled) ZalravioTheme.colorScheme.onSurface else ZalravioTheme.colorScheme.secondary
            )
        }
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    override fun describeContents(): Int = 0
    /**
     * The write order (string, string list, int) must match exactly the read order in
     * Creator.createFromParcel. Changing one without the other corrupts restored screens.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inviteId)
        dest.writeStringList(cameraIds)
        // The Boolean is stored as 1 or 0, and Creator turns it back with `!= 0`.
        dest.writeInt(if (showRevokeButton) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvitationLinkDetailsScreen> = Creator()
    }

    class Creator : Parcelable.Creator<InvitationLinkDetailsScreen> {
        override fun createFromParcel(parcel: Parcel): InvitationLinkDetailsScreen {
            // `!!` throws if the string is null. writeToParcel always writes the non-null
            // inviteId, so a matching parcel never holds null here.
            val inviteId = parcel.readString()!!
            // createStringArrayList reads back the list that writeStringList wrote and returns a
            // new ArrayList.
            val cameraIds = parcel.createStringArrayList()!!
            // Any non-zero int reads as true, which matches the 1 or 0 written for
            // showRevokeButton.
            val showRevokeButton = parcel.readInt() != 0
            return InvitationLinkDetailsScreen(inviteId, cameraIds, showRevokeButton)
        }

        /**
         * Required by Parcelable.Creator: it returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<InvitationLinkDetailsScreen?> {
            return arrayOfNulls(size)
        }
    }
}
