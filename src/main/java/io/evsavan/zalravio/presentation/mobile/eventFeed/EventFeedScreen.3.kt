package io.evsavan.zalravio.presentation.mobile.eventFeed

import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.transitions.ScreenTransition
import com.valentinilk.shimmer.shimmer
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventTypesFilter
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.parcelize.Parcelize

@Parcelize
class EventFeedScreen : UniqueScreen(), ScreenTransition, Parcelable {


    // Content of the event type filter bottom sheet.
    @Composable
    private fun filterSheetContent(
        state: State<EventFeedViewModel.State>,
        model: EventFeedViewModel,
        sheetScope: ColumnScope
    ) {
        // Reading state.value here makes this sheet recompose whenever the view model state
        // changes.
        val filtersState = state.value
        // The remembered lambda keeps one instance across recompositions. Its Boolean argument is
        // ignored, so selectEventType receives only the type.
        EventTypesFilter(
            types = filtersState.selectedEventTypes,
            onEventTypeSelected = remember {
                { type: CameraEventType, _: Boolean -> model.selectEventType(type) }
            }
        )
    }

    @Composable
    private fun EventsRefreshingPlaceholder() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // One dimmed colour fills every placeholder box.
            val dimmedColor = ZalravioTheme.colorScheme.outlineVariant
            // Shimmer is applied to the whole column, so all placeholder boxes animate as one
            // block.
            Column(
                modifier = Modifier
                    .shimmer(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each row is a 28dp label box, a 12dp gap, a 128dp card and another 12dp gap,
                // 180dp in all. Ten rows make 1800dp.
                repeat(10) {
                    Box(
                        modifier = Modifier
                            .size(55.dp, 28.dp)
                            .background(dimmedColor, RoundedCornerShape(8.dp))
                    )
                    VSpacer(12.dp)
                    Box(
                        modifier = Modifier
                            .height(128.dp)
                            .fillMaxWidth()
                            .background(dimmedColor, RoundedCornerShape(8.dp))
                    )
                    VSpacer(12.dp)
                }
            }
        }
    }

}
