/*
 * Two composables draw an invite as one row of a list. Each builds a title and an expiry subtitle
 * from the InviteUi, caches both with remember keyed on the invite, and passes them to FListItem
 * along with a link icon whose colours depend on the access level. The firstInList and lastInList
 * flags round only the outer corners, so a caller that stacks rows gets one card. InviteListItem
 * names the level and adds an optional cameras suffix over up to two lines.
 * ManageAccessInviteListItem picks its view-access wording from the audio and archive flags.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.accessManagement.domain.model.AccessLevel
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.model.InviteUi
import io.evsavan.zalravio.ui.component.FListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun InviteListItem(
    invite: InviteUi,
    firstInList: Boolean,
    lastInList: Boolean,
    onClick: () -> Unit
) {
    // The context is captured inside the remember blocks below, so the strings are resolved only
    // when the invite key changes. Recomposing with an equal invite reuses the cached text.
    val context = LocalContext.current
    // The title is the level name plus an optional suffix. For example, ViewAccess with
    // camerasTitle "Hall" gives the view-access text followed by the view-only suffix formatted
    // with "Hall". A null camerasTitle leaves only the level name.
    val title = remember(invite) {
        mutableStateOf(StringBuilder().apply {
            append(
                when (invite.accessLevel) {
                    AccessLevel.Owner -> context.getString(R.string.access_level_owner)
                    AccessLevel.ViewAccess -> context.getString(R.string.access_level_view_access)
                    AccessLevel.FullAccess -> context.getString(R.string.access_level_full_access)
                }
            )
            if (invite.camerasTitle != null) {
                // Only ViewAccess uses the view-only suffix. Owner and FullAccess share the full
                // suffix.
                if (invite.accessLevel == AccessLevel.ViewAccess) {
                    append(
                        context.getString(
                            R.string.access_title_suffix_view_only,
                            invite.camerasTitle
                        )
                    )
                } else {
                    append(context.getString(R.string.access_title_suffix_full, invite.camerasTitle))
                }
            }
        }.toString())
    }
    // A non-null expiresIn is formatted into the expiration string. A null value selects the text
    // for an invite that never expires.
    val supportLine = remember(invite) {
        mutableStateOf(
            if (invite.expiresIn != null) {
                context.getString(R.string.accesses_management_expiration, invite.expiresIn)
            } else {
                context.getString(R.string.accesses_management_expiration_never)
            }
        )
    }
    // ViewAccess gets the primary icon tint and primaryContainer background. Owner and FullAccess
    // both get the info pair.
    FListItem(
        title = title.value,
        subtitle = supportLine.value,
        leadingIcon = {
            Icon(
                painterResource(R.drawable.ic_link_24),
                contentDescription = null,
                tint = if (invite.accessLevel == AccessLevel.ViewAccess) {
                    ZalravioTheme.colorScheme.primary
                } else {
                    ZalravioTheme.colorScheme.info
                }
            )
        },
        titleMaxLines = 2,
        iconBgTint = if (invite.accessLevel == AccessLevel.ViewAccess) {
            ZalravioTheme.colorScheme.primaryContainer
        } else {
            ZalravioTheme.colorScheme.infoContainer
        },
        modifier = Modifier
            .background(
                color = ZalravioTheme.colorScheme.surface,
                shape = RoundedCornerShape(
                    topStart = if (firstInList) 12.dp else 0.dp,
                    topEnd = if (firstInList) 12.dp else 0.dp,
                    bottomStart = if (lastInList) 12.dp else 0.dp,
                    bottomEnd = if (lastInList) 12.dp else 0.dp

                )
            ),
        onClick = onClick
    )
}

@Composable
fun ManageAccessInviteListItem(
    invite: InviteUi,
    firstInList: Boolean,
    lastInList: Boolean,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    val title = remember(invite) {
        mutableStateOf(StringBuilder().apply {
            append(
                when (invite.accessLevel) {
                    AccessLevel.Owner -> context.getString(R.string.access_level_owner)
                    AccessLevel.ViewAccess -> {
                        // The two flags map to four texts: both allowed gives the plain view-only
                        // text, audio only gives no-archive, archive only gives no-audio, and
                        // neither gives the no-audio-no-archive text.
                        if (invite.audioAllowed && invite.archiveAllowed) {
                            context.getString(R.string.camera_access_view_only_subtitle)
                        } else if (invite.audioAllowed) {
                            context.getString(R.string.camera_access_no_archive_subtitle)
                        } else if (invite.archiveAllowed) {
                            context.getString(R.string.camera_access_no_audio_subtitle)
                        } else {
                            context.getString(R.string.camera_access_no_audio_no_archive_subtitle)
                        }
                    }

                    AccessLevel.FullAccess -> context.getString(R.string.access_level_full_access)
                }
            )
        }.toString())
    }
    val supportLine = remember(invite) {
        mutableStateOf(
            if (invite.expiresIn != null) {
                context.getString(R.string.accesses_management_expiration, invite.expiresIn)
            } else {
                context.getString(R.string.accesses_management_expiration_never)
            }
        )
    }
    FListItem(
        title = title.value,
        subtitle = supportLine.value,
        leadingIcon = {
            Icon(
                painterResource(R.drawable.ic_link_24),
                contentDescription = null,
                tint = if (invite.accessLevel == AccessLevel.ViewAccess) {
                    ZalravioTheme.colorScheme.primary
                } else {
                    ZalravioTheme.colorScheme.info
                }
            )
        },
        titleMaxLines = 1,
        iconBgTint = if (invite.accessLevel == AccessLevel.ViewAccess) {
            ZalravioTheme.colorScheme.primaryContainer
        } else {
            ZalravioTheme.colorScheme.infoContainer
        },
        modifier = Modifier
            .background(
                color = ZalravioTheme.colorScheme.surface,
                shape = RoundedCornerShape(
                    topStart = if (firstInList) 12.dp else 0.dp,
                    topEnd = if (firstInList) 12.dp else 0.dp,
                    bottomStart = if (lastInList) 12.dp else 0.dp,
                    bottomEnd = if (lastInList) 12.dp else 0.dp

                )
            ),
        onClick = onClick
    )
}
