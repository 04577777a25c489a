/*
 * Renders the add-room button as a lazy list item. A tap passes the stored navigator and screen to
 * LocationDetailsScreen.onAddRoomClick.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.component.AddButtonListItem

private class AddRoomButtonItem(
    private val navigator: Navigator,
    private val screen: LocationDetailsScreen,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The label is read from resources during composition, so it follows the current locale.
        AddButtonListItem(
            text = stringResource(R.string.location_details_add_room_button),
        ) { LocationDetailsScreen.onAddRoomClick(navigator, screen) }
    }
}
