/*
 * Builds an events response after a 500 ms delay by walking back from the end date in six-minute
 * steps. Each step makes one twenty-second event of random known type for a single fixed camera,
 * up to limit events. hasMore reports whether the walk stopped on the limit while still after the
 * start date.
 */
package io.evsavan.zalravio.cameraEvents.data

import io.evsavan.zalravio.cameraEvents.data.model.EventResponse
import io.evsavan.zalravio.cameraEvents.data.model.GetEventsResponse
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import java.util.Date
import java.util.UUID
import kotlin.random.Random
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

suspend fun getFakeEvents(
    startDate: Date,
    endDate: Date,
    limit: Int = 20
): GetEventsResponse {
    delay(500L)
    //create fake data
    val events = mutableListOf<EventResponse>()
    val cameraId = "5d4d0f07-7e4e-40f8-9399-2a204886dbaa"
    val eventTypes = CameraEventType.knownEntries.toList()

    var currentDate = endDate

    // Example: a 60-minute range gives events at end, end minus 6, and so on to end minus 54, ten
    // in all; the next step, end minus 60, is not after start, so hasMore is false. A three-hour
    // range stops at 20 events with the cursor at end minus 120, so hasMore is true.
    while (true) {
        if (currentDate.after(startDate) && events.size < limit) {
            val eventType = eventTypes.getOrNull(Random.nextInt(0, eventTypes.size))
                ?: CameraEventType.Motion
            val timeCode = currentDate.time
            val randomDelta = 20.seconds.inWholeMilliseconds
            // This local endDate shadows the parameter and is only the event's end time, 20
            // seconds after its start.
            val endDate = Date(timeCode.plus(randomDelta))
            val event = EventResponse(
                id = UUID.randomUUID().toString(),
                cameraId = cameraId,
                previewUrl = "https://ultimateontario.com/wp-content/uploads/2022/03/Best-Parks-in-Toronto-Feature.jpg",
                type = eventType,
                startTime = currentDate,
                endTime = endDate,
                mergedEventsCount = Random.nextInt(10)
            )
            events.add(event)
            currentDate = Date(currentDate.time - 6.minutes.inWholeMilliseconds)
        } else {
            break
        }
    }

    return GetEventsResponse(
        items = events,
        hasMore = currentDate.after(startDate)
    )
}
