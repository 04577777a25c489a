/*
 * Maps any key string to the shared NavigatorScreenModelDisposer and ignores the key's value.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

val NightModeCardNavigatorModelDisposer: (String) -> NavigatorScreenModelDisposer = { NavigatorScreenModelDisposer }
