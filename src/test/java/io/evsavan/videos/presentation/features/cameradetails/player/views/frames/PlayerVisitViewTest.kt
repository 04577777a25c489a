/*
 * Checks that the label a PlayerVisitView shows for a visit is drawn on a background that is not
 * fully transparent.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.frames

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.test.core.app.ApplicationProvider
import io.evsavan.videos.presentation.features.cameradetails.player.models.CaptionVisit
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerVisitViewTest {

    @Test
    fun visitLabelHasAVisibleBackground() {
        val view = PlayerVisitView(ApplicationProvider.getApplicationContext())
        view.init(CaptionVisit("0.1,0.1,0.5,0.5,7"))
        // The frame is the first child, the label the second.
        val background = view.getChildAt(1).background as ColorDrawable
        // Color.alpha takes the colour's top byte; 0 would make the background invisible.
        assertNotEquals(0, Color.alpha(background.color))
    }
}
