/*
 * Callback contract that hands an implementer the new ScreenOrientation value.
 */
package io.evsavan.zalravio.main.presentation.view

import io.evsavan.zalravio.application.utils.ScreenOrientation

interface ScreenOrientationHandler {

    fun onScreenOrientationChanged(orientation: ScreenOrientation)

}
