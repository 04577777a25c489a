/*
 * A predicate object that is true only for MonitorScreen instances, usable as a (Screen) ->
 * Boolean function.
 */
package io.evsavan.zalravio.main.presentation.view

import cafe.adriel.voyager.core.screen.Screen
import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorScreen

internal object IsMonitorScreen : (Screen) -> Boolean {

    override fun invoke(screen: Screen) = screen is MonitorScreen
}
