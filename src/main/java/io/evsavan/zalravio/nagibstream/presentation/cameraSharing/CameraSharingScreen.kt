/*
 * Shows a camera's shared link as a QR code and a URL field, and lets the user switch between
 * full-control and view-only access, toggle archive and audio for view-only links, and share, copy
 * or revoke the link. The view model's shared-link flow is collected as state, and the values
 * derived from it are keyed on the link, so they are rebuilt only when a new link object arrives.
 * Every user action is handed to the view model (access change, archive or audio change, revoke),
 * and the screen only changes once the flow emits the updated link. Sharing and copying go through
 * two private helpers that do nothing when the link, its token or its URL is null.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSharing

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.share.copyDataToClipboard
import io.evsavan.zalravio.application.utils.share.shareDataLikeLink
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLink
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkConfiguration
import io.evsavan.zalravio.ui.component.CheckableListItem
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FDivider
import io.evsavan.zalravio.ui.FDropdownMenu
import io.evsavan.zalravio.ui.FMenuItem
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.TwoLineSwitchListItem
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import io.github.alexzhirkevich.qrose.rememberQrCodePainter

/**
 * Screen whose content reads and writes its data only through CameraSharingViewModel; the only
 * state it keeps itself is UI flags remembered inside Content.
 */
class CameraSharingScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val viewModel = getViewModel<CameraSharingViewModel>()
        // The link may be null, so every use below goes through safe calls; each emission of the
        // flow triggers a recomposition with the new value.
        val link by viewModel.getSharedLink().collectAsState()

        // Keyed on link, so the view model is asked again only when the link object changes, not
        // on every recomposition.
        val fullControlAvailable = remember(link) {
            viewModel.isFullControlSupported()
        }
        val editable = remember(link) {
            viewModel.isLinkEditable()
        }

        val configuration = link?.configuration

        // The safe cast yields null both when there is no link and when the link is FullControl,
        // so in those cases both switch states below start as false.
        val viewOnlyConfiguration = configuration as? CameraSharedLinkConfiguration.ViewOnly

        // A local mirror seeded from the link and reseeded whenever the link changes; toggling the
        // switch only calls the view model, so the switch moves on screen once a new link carrying
        // the new value arrives.
        var archiveSetting by remember(link) {
            mutableStateOf(
                viewOnlyConfiguration?.archive == true
            )
        }
        var audioSetting by remember(link) {
            mutableStateOf(
                viewOnlyConfiguration?.audio == true
            )
        }

        // Chooses the subtitle from the two settings: both true gives the all-available text and
        // archive alone gives the archive-only text. Any other case falls to the live-only text,
        // for example archive false with audio true.
        val subtitle = remember(link) {
            when {
                archiveSetting && audioSetting -> context.getString(
                    R.string.camera_sharing_subtitle_all_available
                )

                archiveSetting -> context.getString(
                    R.string.camera_sharing_subtitle_only_archive
                )

                else -> context.getString(
                    R.string.camera_sharing_subtitle_only_live
                )
            }
        }

        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        // Back first pops this navigator's own stack; when pop reports nothing was popped, the
        // bottom sheet holding the screen is hidden instead.
        BackHandler {
            navigator.pop().also { popped ->
                if (!popped) {
                    bottomSheetNavigator.hide()
                }
            }
        }

        // The empty-string fallback keeps the QR painter fed while there is no link; the QR image
        // itself is drawn only when a link exists, and the URL field then shows nothing.
        val url = link?.token?.url ?: ""
        val painter = rememberQrCodePainter(
            data = url
        )

        // Not keyed on link, so an open menu or dialog flag survives a new link being emitted.
        var menuExpanded by remember { mutableStateOf(false) }
        var showRevokeLinkDialog by remember { mutableStateOf(false) }

        // The dialog is visible while the flag is true; dismissing clears the flag, and confirming
        // hands the revoke to the view model.
        FAlertDialog(
            show = showRevokeLinkDialog,
            title = stringResource(R.string.shared_link_revoke_dialog_title),
            message = stringResource(R.string.shared_link_revoke_dialog_message),
            confirmButtonTitle = stringResource(R.string.shared_link_revoke_dialog_confirm_button),
            onConfirm = {
                viewModel.revokeLink()
            },
            dismissButtonTitle = stringResource(R.string.shared_link_revoke_dialog_cancel_button),
            onDismiss = {
                showRevokeLinkDialog = false
            },
        )

        // animateContentSize smooths the height change when the QR code, access options or
        // switches appear or disappear as the link changes.
        Column(
            modifier = Modifier
                .animateContentSize()
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FText(
                text = stringResource(R.string.camera_sharing_title),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = ZalravioTheme.typography.titleLarge,
                color = ZalravioTheme.colorScheme.onSurface
            )

            VSpacer()

            FText(
                text = subtitle,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = ZalravioTheme.typography.bodyMedium,
                color = ZalravioTheme.colorScheme.onSurface
            )

            // The QR code is shown only once a link exists.
            link?.let {
                VSpacer()

                // The white background and inner padding give the code a light margin whatever the
                // theme colours are.
                Image(
                    painter = painter,
                    contentDescription = "QR code",
                    modifier = Modifier
                        .size(220.dp)
                        .background(Palette.keyWhite)
                        .padding(16.dp)
                        .align(Alignment.CenterHorizontally)
                )
            }

            VSpacer()

            // The access choice is offered only when the view model reports that full control is
            // supported for the current link.
            if (fullControlAvailable) {
                FDivider()

                // Both items call the same onControlAccessChange; each guard makes a tap on the
                // already-selected option do nothing, so only a tap on the other option switches
                // the access mode.
                CheckableListItem(
                    title = stringResource(R.string.camera_sharing_full_access_setting_title),
                    isChecked = link?.configuration is CameraSharedLinkConfiguration.FullControl,
                    onClick = {
                        if (link?.configuration !is CameraSharedLinkConfiguration.FullControl) {
                            viewModel.onControlAccessChange()
                        }
                    }
                )

                CheckableListItem(
                    title = stringResource(R.string.camera_sharing_view_only_setting_title),
                    isChecked = link?.configuration is CameraSharedLinkConfiguration.ViewOnly,
                    onClick = {
                        if (link?.configuration !is CameraSharedLinkConfiguration.ViewOnly) {
                            viewModel.onControlAccessChange()
                        }
                    }
                )

                FDivider()

                VSpacer()
            }

            // The whole URL row opens the menu; the click modifier sits between the rounded
            // background and the inner padding, so the padded area is tappable too.
            Box {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(
                            ZalravioTheme.colorScheme.inverseOnSurface,
                            RoundedCornerShape(
                                8.dp
                            )
                        )
                        .clickableNoIndication {
                            menuExpanded = true
                        }
                        .padding(
                            top = 12.dp,
                            start = 16.dp,
                            end = 4.dp,
                            bottom = 12.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the URL whatever width the dots icon leaves, and a long URL
                    // is cut to one line with an ellipsis.
                    FText(
                        text = url,
                        modifier = Modifier.weight(1f),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    Box {
                        Icon(
                            painter = painterResource(R.drawable.ic_vertical_dots),
                            contentDescription = "menu",
                            tint = ZalravioTheme.colorScheme.onSurfaceVariant
                        )

                        // The dropdown is anchored to the icon's box at its top end and shifted
                        // 12dp down; every item closes the menu after running its action.
                        FDropdownMenu(
                            expanded = menuExpanded,
                            onDismissRequest = {
                                menuExpanded = false
                            },
                            offset = DpOffset(0.dp, 12.dp),
                            modifier = Modifier.align(Alignment.TopEnd),
                            items = {
                                FMenuItem(
                                    title = stringResource(R.string.camera_sharing_menu_share_button),
                                    iconPainter = painterResource(R.drawable.ic_share_24),
                                    onItemClick = {
                                        shareLink(link, context)
                                        menuExpanded = false
                                    }
                                )

                                FMenuItem(
                                    title = stringResource(R.string.camera_sharing_menu_copy_button),
                                    iconPainter = painterResource(R.drawable.ic_copy_24),
                                    onItemClick = {
                                        copyLink(link, context)
                                        menuExpanded = false
                                    }
                                )
                            },
                            bottomExtraItems = if (editable) {
                                {
                                    // Present only for editable links, because bottomExtraItems is
                                    // null otherwise; the item only opens the confirmation dialog,
                                    // and the actual revoke happens in that dialog's confirm
                                    // handler.
                                    FMenuItem(
                                        title = stringResource(R.string.camera_sharing_menu_revoke_button),
                                        iconPainter = painterResource(R.drawable.ic_delete),
                                        tint = ZalravioTheme.colorScheme.error,
                                        onItemClick = {
                                            showRevokeLinkDialog = true
                                            menuExpanded = false
                                        }
                                    )
                                }
                            } else {
                                null
                            }
                        )
                    }
                }
            }

            // The switches appear only for an editable link whose configuration, taken from the
            // link at the top of Content, is ViewOnly.
            if (editable && configuration is CameraSharedLinkConfiguration.ViewOnly) {
                VSpacer()

                // The callback ignores the new checked value and lets the view model flip the
                // setting, so the displayed state always comes from the next emitted link.
                TwoLineSwitchListItem(
                    stringResource(R.string.camera_sharing_archive_title),
                    checked = archiveSetting,
                    onCheckedChange = {
                        viewModel.archiveSettingChanged()
                    },
                    subtitle = stringResource(R.string.camera_sharing_archive_subtitle),
                )

                TwoLineSwitchListItem(
                    stringResource(R.string.camera_sharing_audio_title),
                    checked = audioSetting,
                    onCheckedChange = {
                        viewModel.audioSettingChanged()
                    },
                    subtitle = stringResource(R.string.camera_sharing_audio_subtitle),
                )
            }

            VSpacer()

            // Uses the same helper as the menu's share item, so it also does nothing while there
            // is no URL.
            FButtonWide(
                text = stringResource(R.string.camera_sharing_share_button),
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
                shareLink(link, context)
            }

            VSpacer()

            // Padding by the navigation bar insets keeps the share button above the system
            // navigation bar when the column is scrolled to its end.
            Spacer(
                modifier = Modifier.windowInsetsPadding(
                    WindowInsets.navigationBars
                )
            )
        }
    }

    /**
     * Passes the URL to the share helper only when the link, its token and its URL are all
     * non-null; otherwise the call does nothing.
     */
    private fun shareLink(link: CameraSharedLink?, context: Context) {
        link?.token?.url?.let {
            shareDataLikeLink(
                context,
                it
            )
        }
    }

    /**
     * Mirrors shareLink but copies the URL to the clipboard, again only when the link, token and
     * URL are all present.
     */
    private fun copyLink(link: CameraSharedLink?, context: Context) {
        link?.token?.url?.let {
            copyDataToClipboard(
                context,
                it
            )
        }
    }
}
