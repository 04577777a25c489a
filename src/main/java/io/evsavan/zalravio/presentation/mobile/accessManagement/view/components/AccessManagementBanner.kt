/*
 * Draws a card for the access-management screens with an illustration, a centred title and
 * subtitle, and a row that lets people be invited. The two public composables differ only in which
 * string resources they resolve. Both pass their text to the private layout and hand the caller's
 * click callback to the invite row unchanged. Inside the card, VSpacer gaps separate the children,
 * and a divider sits just above the row.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FCard
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FListItem
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Resolves the users-and-permissions title and subtitle strings during composition and passes them
 * to the shared banner.
 */
@Composable
fun UsersAndPermissionsBanner(onCreateInviteClick: () -> Unit) {
    AccessManagementBanner(
        title = stringResource(R.string.users_and_permissions_banner_title),
        subtitle = stringResource(R.string.users_and_permissions_banner_subtitle),
        onCreateInviteClick = onCreateInviteClick
    )

}

/**
 * Uses the same layout as the users banner, but with the manage-access strings.
 */
@Composable
fun ManageAccessBanner(onCreateInviteClick: () -> Unit) {
    AccessManagementBanner(
        title = stringResource(R.string.manage_access_banner_title),
        subtitle = stringResource(R.string.manage_access_banner_subtitle),
        onCreateInviteClick = onCreateInviteClick
    )
}

/**
 * The title and subtitle must already be resolved text. onCreateInviteClick is wired only to the
 * invite row, because FCard receives no click handler.
 */
@Composable
private fun AccessManagementBanner(title: String, subtitle: String, onCreateInviteClick: () -> Unit) {
    FCard(modifier = Modifier.fillMaxWidth()) {
        VSpacer()
        // The image is decorative, so its content description is null, and align works because the
        // card content runs in a column scope.
        Image(
            painter = painterResource(R.drawable.img_access_management),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 16.dp),
        )
        VSpacer()
        // The text fills the width so that TextAlign.Center centres it across the card, and its
        // 16dp horizontal padding matches the image.
        FText(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = ZalravioTheme.text.titleMedium,
            color = ZalravioTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
        )
        VSpacer()
        // The subtitle uses the secondary text style with the lower-emphasis onSurfaceLow colour.
        FText(
            text = subtitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = ZalravioTheme.text.secondaryText,
            color = ZalravioTheme.colorScheme.onSurfaceLow,
            textAlign = TextAlign.Center,
        )
        VSpacer()
        // The divider separates the descriptive text from the action row below it.
        FDivider()
        // The row gets a surface-coloured background with 12dp rounded corners, and its leading
        // icon is marked decorative with a null content description.
        FListItem(
            title = stringResource(R.string.accesses_management_invite_people_button),
            modifier = Modifier
                .background(
                    color = ZalravioTheme.colorScheme.surface,
                    shape = RoundedCornerShape(12.dp)
                ),
            leadingIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_navigate_to_invites),
                    contentDescription = null,
                )
            },
            onClick = onCreateInviteClick,
        )
    }
}
