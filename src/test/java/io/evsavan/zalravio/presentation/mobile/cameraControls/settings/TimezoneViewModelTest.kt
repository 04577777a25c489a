/*
 * Tests TimezoneViewModel's search filter over two timezones, with Robolectric supplying the
 * Context and Main on an unconfined dispatcher. The state value is read right after each
 * updateSearchQuery call.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.cameraControls.model.TimezoneUi
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TimezoneViewModelTest {

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `search matches code, name or GMT offset ignoring case, and an empty query shows all`() {
        val vm = TimezoneViewModel(
            ApplicationProvider.getApplicationContext(),
            persistentListOf(
                TimezoneUi("Europe/Berlin", 60, "ignored"),
                TimezoneUi("Asia/Kolkata", 330, "ignored"),
            )
        )
        val state = { vm.container.stateFlow.value }
        // Lowercase berlin matching Europe/Berlin shows that the match ignores case.
        vm.updateSearchQuery("berlin")
        // Without a timezone string the name falls back to the code.
        assertEquals(listOf("Europe/Berlin"), state().filteredTimezones.map { it.readableName })
        // The offset is matched in its printed GMT form, so gmt+5:30 picks the entry built with
        // 330 and not the one with 60.
        vm.updateSearchQuery("gmt+5:30")
        assertEquals(listOf("Asia/Kolkata"), state().filteredTimezones.map { it.code })
        // An empty query restores the full list rather than matching nothing.
        vm.updateSearchQuery("")
        assertEquals(2, state().filteredTimezones.size)
    }
}
