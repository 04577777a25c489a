/*
 * Reports whether the system auto-rotate setting is on by reading ACCELEROMETER_ROTATION, as the
 * Android-backed TopSettingsButton.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.rotationbutton.android

import android.content.Context
import android.provider.Settings

import io.evsavan.videos.presentation.utils.orientation_chaning.domain.rotationbutton.android_free.TopSettingsButton

class OrientationButton(private val context: Context) : TopSettingsButton {

    private companion object {
        const val ENABLE_VALUE = 1
    }

    override fun isEnabled(): Boolean {
        // Only 1 counts as enabled; getInt without a default throws if the setting is absent.
        return ENABLE_VALUE == (Settings.System.getInt(
            context.contentResolver, Settings.System.ACCELEROMETER_ROTATION
        ))
    }
}
