/*
 * Maps every screen key to NavigatorScreenModelDisposer, whatever the key's value.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

val OnvifCameraPreviewScreenModelDisposer = { screenKey: String -> NavigatorScreenModelDisposer }
