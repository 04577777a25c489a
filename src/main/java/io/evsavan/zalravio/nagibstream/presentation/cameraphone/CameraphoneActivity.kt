/*
 * Hosts the cameraphone screen in its layout and lets callers fix the screen orientation by
 * translating the app's four ScreenOrientation values into Android requested-orientation
 * constants.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone

import android.content.pm.ActivityInfo

import by.kirich1409.viewbindingdelegate.viewBinding

import dagger.hilt.android.AndroidEntryPoint

import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.ActivityCameraphoneBinding
import io.evsavan.zalravio.main.presentation.view.ScreenOrientationHandler
import io.evsavan.zalravio.application.utils.ScreenOrientation

@AndroidEntryPoint
class CameraphoneActivity : Hilt_CameraphoneActivity(R.layout.activity_cameraphone), ScreenOrientationHandler {

    /**
     * Bound lazily from the view of the layout passed to the superclass constructor.
     */
    override val binding: ActivityCameraphoneBinding by viewBinding(ActivityCameraphoneBinding::bind)

    override fun onScreenOrientationChanged(orientation: ScreenOrientation) {
        // The when covers every ScreenOrientation case; assigning requestedOrientation locks
        // rotation and may cause a configuration change.
        requestedOrientation = when (orientation) {
            ScreenOrientation.Landscape -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ScreenOrientation.Portrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ScreenOrientation.ReversePortrait -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            ScreenOrientation.ReverseLandscape -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        }
    }
}
