package io.evsavan.zalravio.presentation.mobile.eventFeed

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.stack.StackEvent
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.application.utils.navigator.NoScreenTransition
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen

class EventFeedScreen(
    private val initParams: EventFeedInitParams?
) : UniqueScreen(), ScreenTransition, Parcelable {

    private val noTransition = NoScreenTransition()

    /**
     * Gives null params, which writeToParcel stores as a 0 flag alone.
     */
    constructor() : this(null)

    override fun describeContents(): Int = 0

    /**
     * All three transition hooks go to NoScreenTransition.
     */
    override fun zIndex(lastEvent: StackEvent): Float? = noTransition.zIndex(lastEvent)

    override fun enter(lastEvent: StackEvent): EnterTransition = noTransition.enter(lastEvent)

    override fun exit(lastEvent: StackEvent): ExitTransition = noTransition.exit(lastEvent)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the optional params
        if (initParams == null) {
            dest.writeInt(0)
            return
        }

        // The read side checks this flag before reading any params, so the flag and the params'
        // own fields must stay in this order.
        dest.writeInt(1)
        initParams.writeToParcel(dest, flags)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventFeedScreen> {
            override fun createFromParcel(parcel: Parcel): EventFeedScreen {
                return EventFeedScreen(
                    initParams = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Reads the params' fields right after the flag, matching the order
                        // writeToParcel used.
                        EventFeedInitParams.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<EventFeedScreen?> = arrayOfNulls(size)
        }

        private fun writeInt(state: MutableIntState, value: Int) {
            state.intValue = value
        }

        private fun readWidth(state: MutableState<Dp>): Float {
            return state.value.value
        }

        private fun writeWidth(state: MutableState<Dp>, value: Float) {
            state.value = value.dp
        }

        private fun readSize(state: MutableState<DpSize>): DpSize {
            return state.value
        }

        private fun readText(state: MutableState<String>): String {
            return state.value
        }

        private fun openMonitor(mainNavController: MainNavController?, navigator: Navigator, screen: MonitorScreen) {
            // Without a main controller, the monitor is pushed onto the local navigator instead.
            if (mainNavController != null) {
                mainNavController.openDetail(screen)
            } else {
                navigator.push(screen)
            }
        }

        internal fun onDownloadClick(
            data: State<EventFeedViewModel.State>,
            mainNavController: MainNavController?,
            navigator: Navigator
        ) {
            // A playing event wins over a selected one. With neither set, the click does nothing.
            val currentEvent = data.value.currentPlaybackEvent ?: data.value.selectedEvent ?: return
            openMonitor(
                mainNavController = mainNavController,
                navigator = navigator,
                screen = MonitorScreen(
                    currentEvent.cameraId,
                    MonitorInitMode.Selection(
                        currentEvent.startTime.time,
                        currentEvent.endTime.time
                    )
                )
            )
        }

        private fun contentState(data: State<EventFeedViewModel.State>): EventFeedViewModel.State {
            return data.value
        }

        private fun topBarState(data: State<EventFeedViewModel.State>): EventFeedViewModel.State {
            return data.value
        }

        private fun eventDetailsState(data: State<EventFeedViewModel.State>): EventFeedViewModel.State {
            return data.value
        }

        internal fun updateMaxWidth(maxWidth: MutableState<Dp>, scope: BoxWithConstraintsScope) {
            // The Dp is unwrapped to Float and wrapped again, so the stored width equals
            // scope.maxWidth.
            writeWidth(maxWidth, scope.maxWidth.value)
        }
    }

}
