/*
 * Provides the two section headers of the users and permissions list, one for invite links and one
 * for users. They are kept as composable lambdas on an object so each is built once and reused.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.SectionHeader

internal object ComposableSingletonsUsersAndPermissionsScreen {
  /**
   * Both headers use 16 dp on the sides and bottom and 24 dp on top. Keep them equal so the two
   * sections line up.
   */
  internal val inviteLinksHeader: @Composable LazyItemScope.() -> Unit = {
      SectionHeader(title = stringResource(id = R.string.accesses_management_invite_links_header),
          modifier = Modifier.Companion.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp))
  }

  internal val usersHeader: @Composable LazyItemScope.() -> Unit = {
      SectionHeader(title = stringResource(id = R.string.accesses_management_users_header),
          modifier = Modifier.Companion.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp))
  }
}
