/*
 * Implements AuthHostActions for mobile by opening the servers selection as a bottom sheet through
 * the injected navigator.
 */
package io.evsavan.zalravio.presentation.mobile.di

import io.evsavan.zalravio.application.navigation.AuthHostActions
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.settings.view.ServersScreen
import javax.inject.Inject

class MobileAuthHostActions @Inject constructor(
    private val bottomSheetNavigator: FBottomSheetNavigator
) : AuthHostActions {

    /**
     * Each call shows a new ServersScreen instance.
     */
    override fun openServersSelection() {
        bottomSheetNavigator.show(ServersScreen())
    }
}
