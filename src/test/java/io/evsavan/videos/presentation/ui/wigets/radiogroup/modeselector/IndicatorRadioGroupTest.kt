/*
 * Checks that IndicatorRadioGroup keeps one RadioIndicatorButton checked at a time. Setting one
 * checked and then clicking another unchecks the first, and the listener gets each newly checked
 * id in order.
 */
package io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IndicatorRadioGroupTest {

    @Test
    fun checkingOneButtonUnchecksTheOtherAndReportsItsId() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val group = IndicatorRadioGroup(context)
        val camera = RadioIndicatorButton(context).apply { id = 1 }
        val monitor = RadioIndicatorButton(context).apply { id = 2 }
        group.addView(camera)
        group.addView(monitor)
        val reported = mutableListOf<Int>()
        // Records every id the group reports, in order.
        group.setOnCheckedChangeListener { _, checkedId -> reported += checkedId }

        // Checking a button directly, without a click, also reaches the listener: it reports 1
        // before the click reports 2.
        camera.isChecked = true
        monitor.performClick()

        assertFalse(camera.isChecked)
        assertTrue(monitor.isChecked)
        assertEquals(listOf(1, 2), reported)
    }
}
