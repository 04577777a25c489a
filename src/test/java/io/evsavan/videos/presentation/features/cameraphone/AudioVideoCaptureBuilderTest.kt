/*
 * Checks AudioVideoCaptureBuilder and AudioVideoCapture under Robolectric. A build keeps its
 * target resolution in its AudioVideoCaptureConfig. The builder refuses three things: a target
 * resolution together with an aspect ratio, a build with no StreamAudioMuteState, and a config
 * whose target class is another use case. convertSizeTo16x9 keeps the width and picks an even
 * height.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.util.Size
import androidx.camera.core.AspectRatio
import androidx.camera.core.Preview
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.internal.TargetConfig
import io.evsavan.videos.presentation.features.cameraphone.audio.StreamAudioMuteStateImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioVideoCaptureBuilderTest {

    /**
     * Every builder starts with a 1280 × 720 target resolution, which the other checks add to.
     */
    private fun builder() = AudioVideoCaptureBuilder().setTargetResolution(Size(1280, 720))

    @Test
    fun buildsTheStreamUseCaseWithItsTargetResolution() {
        val capture = builder().setStreamAudioMuteState(StreamAudioMuteStateImpl(true)).build()

        // Reading with a null default means the size must really have been stored in the config.
        assertEquals(Size(1280, 720), (capture.currentConfig as AudioVideoCaptureConfig).getTargetResolution(null))
    }

    @Test
    fun refusesBothSizeRulesAMissingMuteStateAndAnotherUseCasesConfig() {
        val both = builder().setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .setStreamAudioMuteState(StreamAudioMuteStateImpl(true))
        assertThrows(IllegalArgumentException::class.java) { both.build() }
        // This builder has a resolution but no mute state.
        assertThrows(IllegalArgumentException::class.java) { builder().build() }

        val previewConfig = MutableOptionsBundle.create()
        previewConfig.insertOption(TargetConfig.OPTION_TARGET_CLASS, Preview::class.java)
        // The config names Preview as its target class, so fromConfig must refuse it.
        assertThrows(IllegalArgumentException::class.java) { AudioVideoCaptureBuilder.fromConfig(previewConfig) }
    }

    @Test
    fun cropsTo16by9KeepingTheWidthAndAnEvenHeight() {
        assertEquals(Size(1280, 720), AudioVideoCapture.convertSizeTo16x9(Size(1280, 960)))
        // 1001 × 9 / 16 is about 563.06, and the expected 564 is the nearest even height above it;
        // 1280 gives exactly 720.
        assertEquals(Size(1001, 564), AudioVideoCapture.convertSizeTo16x9(Size(1001, 1001)))
    }
}
