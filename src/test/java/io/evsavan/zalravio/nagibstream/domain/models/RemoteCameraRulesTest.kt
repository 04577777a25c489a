/*
 * Checks the permission rules on remote camera types and on shared-link configurations.
 */
package io.evsavan.zalravio.nagibstream.domain.models

import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkConfiguration
import io.evsavan.zalravio.nagibstream.domain.models.sharing.isArchiveAllow
import io.evsavan.zalravio.nagibstream.domain.models.sharing.isAudioPlaybackAllow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RemoteCameraRulesTest {

    @Test
    fun onlyOwnCamerasOfferSettings() {
        // Settings are offered for own cameras only: Zalravio cameras and camera-phone pairs, not
        // shared links or IP-camera owners.
        assertTrue(RemoteCameraType.ZalravioCamera.isSettingsAvailable())
        assertTrue(RemoteCameraType.CameraphonePair.isSettingsAvailable())
        assertFalse(RemoteCameraType.ZalravioCameraSharedLink.isSettingsAvailable())
        assertFalse(RemoteCameraType.IpCameraOwner.isSettingsAvailable())
    }

    @Test
    fun sharedCameraphoneIsStillACameraphone() {
        // A shared camera-phone link still counts as a camera phone, while an RTSP shared link
        // does not.
        assertTrue(RemoteCameraType.CameraphoneSharedLink.isCameraphone())
        assertFalse(RemoteCameraType.RtspSharedLink.isCameraphone())
    }

    @Test
    fun viewOnlyLinkGrantsOnlyItsFlags() {
        // A view-only link grants exactly the flags it was built with, while full control grants
        // audio playback.
        val link = CameraSharedLinkConfiguration.ViewOnly(audio = false, archive = true)
        assertTrue(link.isArchiveAllow())
        assertFalse(link.isAudioPlaybackAllow())
        assertTrue(CameraSharedLinkConfiguration.FullControl.isAudioPlaybackAllow())
    }
}
