package io.evsavan.zalravio.presentation.mobile.eventFeed

import android.os.Parcelable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.locations.location.view.LocationListScreen
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsScreen
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.LocationsDropdownMenu
import io.evsavan.zalravio.ui.theme.FColorScheme
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.parcelize.Parcelize

@Parcelize
class EventFeedScreen : UniqueScreen(), ScreenTransition, Parcelable {

    @Composable
    private fun topBarLocationMenu(
        navigator: Navigator,
        showLocationDropdown: MutableState<Boolean>,
        state: State<EventFeedViewModel.State>,
        model: EventFeedViewModel,
    ) {
        Row(
            modifier = Modifier.clickableNoIndication {
                // Tapping the title toggles the menu: a tap while it is open closes it.
                setDropdownExpanded(showLocationDropdown, !isDropdownExpanded(showLocationDropdown))
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no selected location, the title is empty; long titles stay on one line and end
            // in an ellipsis.
            FText(
                text = currentState(state).selectedLocation?.title.orEmpty(),
                style = ZalravioTheme.text.titleLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The chevron turns 180 degrees while the menu is open and points back down when it is
            // closed.
            Icon(
                painter = painterResource(R.drawable.ic_chevron_down),
                contentDescription = null,
                modifier = Modifier.rotate(if (isDropdownExpanded(showLocationDropdown)) 180f else 0f),
            )
        }

        // Every callback here closes the menu after acting, so the menu never stays open after a
        // pick, a dismissal or a jump to the full location list.
        LocationsDropdownMenu(
            expanded = isDropdownExpanded(showLocationDropdown),
            onDismissRequest = {
                setDropdownExpanded(showLocationDropdown, false)
            },
            locations = currentState(state).locations,
            onLocationClick = {
                model.selectLocation(it)
                setDropdownExpanded(showLocationDropdown, false)
            },
            onAllLocationsClick = {
                navigator.push(LocationListScreen())
                setDropdownExpanded(showLocationDropdown, false)
            },
        )
    }

    private fun openNotificationsSheet(
        navigator: FBottomSheetNavigator,
        scheme: FColorScheme,
        showNotificationsSheet: MutableState<Boolean>,
    ) {
        // Clears the flag before the sheet is shown, so the request that opened it is consumed and
        // does not keep re-opening the sheet.
        setSheetExpanded(showNotificationsSheet, false)
        navigator.show(
            screen = TelegramNotificationsScreen(),
            scrimed = true,
            containerColor = scheme.surfaceContainer,
        )
    }
}
