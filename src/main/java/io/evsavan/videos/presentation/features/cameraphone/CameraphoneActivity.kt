/*
 * On first creation, puts Camera2VideoFragment straight into the window's content view under its
 * tag, passing it the autostart flag read from the intent.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the camera phone screen; "requested_stream_autostart" in the intent starts streaming as soon
 * as the screen is up.
 */
class CameraphoneActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // A missing extra reads as false, so streaming does not start by itself.
            val autostart = intent.getBooleanExtra(EXTRA_REQUESTED_STREAM_AUTOSTART, false)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, Camera2VideoFragment.newInstance(autostart), Camera2VideoFragment.FRAGMENT_TAG)
                .commit()
        }
    }

    companion object {
        private const val EXTRA_REQUESTED_STREAM_AUTOSTART = "requested_stream_autostart"

        fun getIntent(context: Context): Intent = Intent(context, CameraphoneActivity::class.java)
    }
}
