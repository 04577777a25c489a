/*
 * Checks the permission holder built by PermissionsCheckerUtils under Robolectric. There,
 * shadowOf(app).grantPermissions changes what the app context reports as granted. A new holder is
 * created after the second grant so that it reflects both permissions.
 */
package io.evsavan.zalravio.application.utils.permissions

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsCheckerUtilsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun cameraphoneNeedsBothCameraAndMicrophone() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val cameraOnly = PermissionsCheckerUtils.createPermissionsHolder(app)
        assertTrue(cameraOnly.hasVideoPermission)
        assertFalse(cameraOnly.hasMicroPermission)
        // Camera alone is not enough for the cameraphone check; record-audio must be granted as
        // well.
        assertFalse(cameraOnly.areCameraphonePermissionsGained())

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertTrue(PermissionsCheckerUtils.createPermissionsHolder(app).areCameraphonePermissionsGained())
    }
}
