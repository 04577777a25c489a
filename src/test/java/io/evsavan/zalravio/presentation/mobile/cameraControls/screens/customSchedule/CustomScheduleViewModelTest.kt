/*
 * Drives CustomScheduleViewModel with Main on an unconfined dispatcher and reads the state value
 * right after each call, so every handler's update is already visible. The tests fix how the
 * schedule type and the day set follow each other and when saving is shown. They also check that
 * saving is enabled only while the start lies before the end.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.customSchedule

import io.evsavan.zalravio.cameraControls.domain.model.RecordingScheduleType
import io.evsavan.zalravio.cameraControls.model.InternalStorageSchedule
import io.evsavan.zalravio.cameraControls.model.InternalStorageSchedule.Day
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class CustomScheduleViewModelTest {

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    /**
     * Reads the current value without collecting, which works because the unconfined Main has
     * already run the update when the handler returns.
     */
    private val CustomScheduleViewModel.state get() = container.stateFlow.value

    @Test
    fun `a new schedule can be saved at once, an edited one only after a change`() {
        // Without an existing schedule, saving is offered at once and the type starts as all days.
        val new = CustomScheduleViewModel(null)
        assertTrue(new.state.isSaveVisible)
        assertEquals(RecordingScheduleType.all, new.state.type)

        // For an existing weekday schedule the type is derived from its days, and save stays
        // hidden until the days change.
        val edited = CustomScheduleViewModel(InternalStorageSchedule(days = Day.weekdays))
        assertFalse(edited.state.isSaveVisible)
        assertEquals(RecordingScheduleType.weekdays, edited.state.type)
        edited.onDaySelected(Day.SAT)
        assertTrue(edited.state.isSaveVisible)
        assertEquals(Day.weekdays + Day.SAT, edited.state.internalSchedule.days)
        // Selecting a day that is already chosen removes it, so the set returns to the weekdays.
        edited.onDaySelected(Day.SAT)
        assertEquals(Day.weekdays, edited.state.internalSchedule.days)
    }

    @Test
    fun `type sets the days, custom keeps the days already chosen`() {
        val vm = CustomScheduleViewModel(InternalStorageSchedule(days = setOf(Day.MON)))
        vm.onScheduleTypeSelected(RecordingScheduleType.weekdays)
        assertEquals(Day.weekdays, vm.state.internalSchedule.days)
        // Custom keeps the days the weekdays type just set, not the single Monday the model
        // started with.
        vm.onScheduleTypeSelected(RecordingScheduleType.custom)
        assertEquals(Day.weekdays, vm.state.internalSchedule.days)
        assertEquals(RecordingScheduleType.custom, vm.state.type)
        vm.onScheduleTypeSelected(RecordingScheduleType.all)
        assertEquals(Day.allDays, vm.state.internalSchedule.days)
    }

    @Test
    fun `save is enabled only while the start is before the end`() {
        // With default times the start lies before the end, so save starts out enabled.
        val vm = CustomScheduleViewModel(null)
        assertTrue(vm.state.isSaveEnabled)
        // Moving the start to 72000 alone disables save, so the default end is not after 72000; an
        // end of 79200 restores the order.
        vm.onFromSelected(72000L)
        assertFalse(vm.state.isSaveEnabled)
        vm.onToSelected(79200L)
        assertTrue(vm.state.isSaveEnabled)
        // The start is stored exactly as selected.
        assertEquals(72000L, vm.state.internalSchedule.startTime)
    }
}
