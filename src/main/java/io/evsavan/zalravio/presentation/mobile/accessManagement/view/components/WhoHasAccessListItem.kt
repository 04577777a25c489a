/*
 * Renders one row of a camera access list. The row shows the user's email as the title and the
 * email's first letter, capitalized, in a tinted icon. The subtitle joins the access level with an
 * optional expiry. Owners and full-access users get the info colors and everyone else gets
 * primary. The first and last flags round only the outer corners, so stacked rows read as one
 * card.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.model.CameraUserUi
import io.evsavan.zalravio.ui.component.FListItem
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun WhoHasAccessListItem(
    user: CameraUserUi,
    firstInList: Boolean,
    lastInList: Boolean,
    onClick: () -> Unit
) {
    val context = LocalContext.current

    // Keyed on user only, so the string lookups and the build rerun only when a different user
    // value is passed in.
    val text by remember(user) {

        // isOwner is checked first, so an owner who also has fullAccess shows the owner label.
        val accessText =
            if (user.isOwner) {
                context.getString(R.string.access_level_owner)

            } else if (user.fullAccess) {
                context.getString(R.string.access_level_full_access)

            } else {
                context.getString(R.string.access_level_view_access)

            }

        mutableStateOf(
            buildString {
                append(accessText)

                // Only temporary access appends ", " and the expiration string formatted with
                // tempAccessExpiresIn, e.g. the full-access label followed by ", " and the expiry
                // text.
                if (user.tempAccessExpiresIn != null) {
                    append(", ")
                    append(
                        context.getString(
                            R.string.accesses_management_expiration,
                            user.tempAccessExpiresIn
                        )
                    )
                }
            }
        )
    }

    FListItem(
        title = user.email,
        leadingIcon = {
            FText(
                text = user.email.take(1).capitalize(Locale.current),
                style = ZalravioTheme.typography.labelLarge,
                color = if (user.isOwner || user.fullAccess) {
                    ZalravioTheme.colorScheme.info
                } else {
                    ZalravioTheme.colorScheme.primary
                }
            )
        },
        modifier = Modifier
            .background(
                color = ZalravioTheme.colorScheme.surface,
                shape = RoundedCornerShape(
                    topStart = if (firstInList) 12.dp else 0.dp,
                    topEnd = if (firstInList) 12.dp else 0.dp,
                    bottomEnd = if (lastInList) 12.dp else 0.dp,
                    bottomStart = if (lastInList) 12.dp else 0.dp
                )
            ),
        subtitle = text,
        iconBgTint = if (user.isOwner || user.fullAccess) {
            ZalravioTheme.colorScheme.infoContainer
        } else {
            ZalravioTheme.colorScheme.primaryContainer
        },
        onClick = onClick
    )
}
