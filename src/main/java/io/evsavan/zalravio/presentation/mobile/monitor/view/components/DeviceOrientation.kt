/*
 * Names the two device orientations as a closed set of singleton cases.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

sealed interface DeviceOrientation {
    data object Portrait: DeviceOrientation
    data object Landscape: DeviceOrientation
}
