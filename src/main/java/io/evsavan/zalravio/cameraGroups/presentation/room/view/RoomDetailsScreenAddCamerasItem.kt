/*
 * Renders the add-cameras row of a lazy list as a composable item function. It shows an
 * AddButtonListItem labelled from a string resource, and a click passes the captured navigator and
 * screen to RoomDetailsScreen.onAddCamerasClick.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.component.AddButtonListItem

private class RoomDetailsScreenAddCamerasItem(
    private val navigator: Navigator,
    private val screen: RoomDetailsScreen,
) : (LazyItemScope, Composer, Int) -> Unit {
    public override operator fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // The scope and changed arguments are not read; the row depends only on the captured
        // navigator and screen.
        AddButtonListItem(
             stringResource(R.string.room_details_add_cameras_button)
        ) { RoomDetailsScreen.onAddCamerasClick(navigator, screen) }
    }
}
