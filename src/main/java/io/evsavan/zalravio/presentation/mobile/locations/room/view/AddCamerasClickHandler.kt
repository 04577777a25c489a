/*
 * No-argument callback that, on each invocation, passes its stored navigator and screen to
 * onAddCamerasClick.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view

import cafe.adriel.voyager.navigator.Navigator

private class AddCamerasClickHandler(
    private val navigator: Navigator,
    private val screen: RoomDetailsScreen,
) : () -> Unit {

    override fun invoke() {
        onAddCamerasClick(navigator = navigator, screen = screen)
    }
}
