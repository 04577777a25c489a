/*
 * Callback for screen orientation changes, where the orientation may be null.
 */
package io.evsavan.zalravio.presentation.mobile.main.view

import io.evsavan.zalravio.application.utils.ScreenOrientation

interface ScreenOrientationHandler {

    fun onScreenOrientationChanged(
        orientation: ScreenOrientation?
    )
}
