/*
 * Checks that a confirmed StopStreamDialog reaches the activity that exists after a recreation.
 * The test shows the dialog, recreates the Host activity, clicks the dialog's positive button and
 * counts the results that arrive. The main looper is idled after each step so that pending
 * fragment work runs before the next one.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs

import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StopStreamDialogTest {
    /** Listens for the stop as the camera screen does, on each creation. */
    class Host : AppCompatActivity() {
        /**
         * Per instance, so after recreation the count starts again from 0.
         */
        var stops = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate, because AppCompat's AlertDialog needs an AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
            // Registered in every onCreate, so the instance that exists after recreation listens
            // for the result.
            supportFragmentManager.setFragmentResultListener(StopStreamDialog.REQUEST_KEY, this) { _, _ -> stops++ }
        }
    }

    @Test
    fun stopReachesTheScreenAfterRotation() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Host is not in the manifest; Robolectric must know it before building it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, Host::class.java))
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        StopStreamDialog().show(controller.get().supportFragmentManager, "stop_stream_dialog")
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment manager restores the dialog under its tag in the new instance.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("stop_stream_dialog") as StopStreamDialog
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one stop must reach the recreated instance.
        assertEquals(1, controller.get().stops)
    }
}
