/*
 * Drives the event feed screen's state through Orbit intents: it loads the camera location
 * structure, derives the location, room and camera-id selection from it, and serves a paged list
 * of events for the chosen day, cameras and event types. State changes flow through
 * container.stateFlow, and collectors launched at creation turn each structural change into
 * follow-up intents. eventsFlow watches the selection and starts a new event query whenever it
 * changes. The same class also drives the archive player through ArchivePlayerStateManager: it
 * prepares playback when an event is selected, releases it on unselect and pauses and resumes it
 * with the screen lifecycle.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import androidx.media3.ui.PlayerView
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.application.utils.date.getEndOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import io.evsavan.zalravio.application.utils.debounceAfterFirst
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameraEvents.domain.EventsRefresher
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameraEvents.domain.useCase.GetEventsFlowUseCase
import io.evsavan.zalravio.cameras.domain.useCase.archiveFragments.GetArchivePlaylistUrlUseCase
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.domain.useCase.GetCameraLocationStructureFlowUseCase
import io.evsavan.zalravio.locations.model.CameraLocationStructure
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.locations.model.RoomSimpleUi
import io.evsavan.zalravio.monitor.presentation.model.ArchiveDay
import io.evsavan.zalravio.monitor.presentation.player.stateManager.ArchivePlayerStateManager
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi
import java.util.Calendar
import java.util.Date
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class EventFeedViewModel @AssistedInject constructor(
    private val sharedPreferences: ISharedPrefWrapper,
    private val getEventsFlowUseCase: GetEventsFlowUseCase,
    private val getCameraLocationStructureFlowUseCase: GetCameraLocationStructureFlowUseCase,
    private val eventsRefresher: EventsRefresher,
    private val exoPlayerStateManager: ArchivePlayerStateManager,
    private val getArchivePlaylistUrlUseCase: GetArchivePlaylistUrlUseCase,
    @Assisted private val initParams: EventFeedInitParams? = null,
) : ScreenModel, ContainerHost<EventFeedViewModel.State, EventFeedViewModel.SideEffect> {

    /**
     * Filter types from initParams take priority, minus Unknown; if nothing is left, the saved
     * types are used. For example, a filter of only Unknown becomes empty and falls back to
     * preferences.
     */
    override val container: Container<State, SideEffect> = screenModelScope.container(
        State(
            selectedDate = initParams?.date ?: Date(),
            selectedEventTypes = (initParams?.filter?.run { minus(CameraEventType.Unknown) }
                ?.takeIf { !it.isEmpty() } ?: sharedPreferences.getEventFeedEventTypes())
                .toImmutableSet(),
            showTelegramBanner = sharedPreferences.getShowTelegramBannerOnEventFeed(),
            calendar = getCalendar(),
        ),
        onCreate = {
            intent {
                // Each collector is launched in screenModelScope, so it keeps running after the
                // intent returns, until the screen model is disposed.
                getCameraLocationStructureFlowUseCase()
                    .onEach { structure -> reduce { state.copy(cameraLocationStructure = structure) } }
                    .launchIn(screenModelScope)
            }
            intent {
                // The distinctUntilChanged call means updateLocations runs only when the location
                // list changes, not on every state update such as a date change. Before the
                // structure loads, this emits an empty list, and updateLocations then selects
                // nothing.
                container.stateFlow
                    .map { it.cameraLocationStructure?.locations ?: persistentListOf() }
                    .distinctUntilChanged()
                    .onEach { updateLocations(it) }
                    .launchIn(screenModelScope)
            }
            intent {
                container.stateFlow
                    .map { it.cameraLocationStructure?.roomsByLocation ?: emptyMap() }
                    .distinctUntilChanged()
                    .onEach { updateRooms(it) }
                    .launchIn(screenModelScope)
            }
            intent {
                container.stateFlow
                    .map { it.cameraLocationStructure?.cameras ?: persistentListOf() }
                    .distinctUntilChanged()
                    .onEach { updateCameras(it) }
                    .launchIn(screenModelScope)
            }
        }
    )

    /**
     * A location is chosen automatically only while none is selected. After that, structure
     * updates replace the list but keep the user's choice.
     */
    private fun updateLocations(locations: ImmutableList<LocationUi>) = intent {
        reduce {
            state.copy(
                locations = locations,
            )
        }
        if (state.selectedLocation == null) {
            val lastSelectedLocationId = sharedPreferences.getLastSelectedEventFeedLocationId()
            // The saved location wins, then the first in the list. An empty list leaves the
            // selection null.
            val lastSelectedLocation = locations.firstOrNull { location ->
                location.id == lastSelectedLocationId
            } ?: locations.firstOrNull() ?: return@intent

            selectLocation(lastSelectedLocation)
        }
    }

    /**
     * With no selected location the lookup finds no key, so rooms becomes empty.
     */
    private fun updateRooms(rooms: Map<String, ImmutableList<RoomSimpleUi>>) = intent {
        val newState = state.copy(
            rooms = rooms[state.selectedLocation?.id] ?: persistentListOf()
        )
        reduce { newState }
    }

    private fun updateCameras(cameras: ImmutableList<CameraUi>) = intent {
        reduce {
            state.copy(
                currentCameraIds = getFilteredCameraIds(state, cameras),
            )
        }
    }

    /**
     * Returns the ids of cameras shown for the current selection. For example, with location L1
     * and room "common", every camera whose locationId is L1 is kept; with room R2, only those
     * that also have roomId R2.
     */
    private fun getFilteredCameraIds(
        state: State,
        cameras: ImmutableList<CameraUi>
    ): ImmutableSet<String> {
        // The "common" location takes every camera regardless of its location or room.
        return if (state.selectedLocation?.id == "common") {
            cameras.map {
                it.id
            }
        } else {
            cameras.mapNotNull { camera ->
                if (camera.locationId == state.selectedLocation?.id) {
                    if (state.selectedRoom?.id == "common" || camera.roomId == state.selectedRoom?.id) {
                        camera.id
                    } else null
                } else {
                    null
                }
            }
        }
            .toImmutableSet()
    }

    /**
     * Persisting the id lets updateLocations restore this location on a later launch.
     */
    fun selectLocation(location: LocationUi) = intent {
        reduce {
            state.copy(
                selectedLocation = location,
                selectedRoom = state.cameraLocationStructure?.roomsByLocation?.get(location.id)?.firstOrNull(),
            )
        }
        sharedPreferences.setLastSelectedEventFeedLocationId(location.id)
        // The selected room becomes the new location's first room ("all cameras" when it has
        // rooms), since rooms belong to a single location.
        val locationData = state.cameraLocationStructure ?: return@intent
        // updateCameras and updateRooms each launch their own intent, which reads the state
        // already holding the new location and room.
        locationData.cameras?.let { updateCameras(it) }
        updateRooms(locationData.roomsByLocation ?: return@intent)
    }

    fun selectRoom(room: RoomSimpleUi?) = intent {
        reduce { state.copy(selectedRoom = room) }
        // Without a loaded structure the room changes but currentCameraIds keeps its previous
        // value.
        updateCameras(state.cameraLocationStructure?.cameras ?: return@intent)
    }

    fun hideTelegramBanner() = intent {
        sharedPreferences.setShowTelegramBannerOnEventFeed(false)
        reduce {
            state.copy(
                showTelegramBanner = false
            )
        }
    }

    /**
     * Toggles one type. Removing the last type leaves an empty set, which eventsFlow then treats
     * as all known types.
     */
    fun selectEventType(type: CameraEventType) = intent {
        val newSet = state.selectedEventTypes.toMutableSet()
        if (newSet.contains(type)) {
            newSet.remove(type)
        } else {
            newSet.add(type)
        }
        reduce { state.copy(selectedEventTypes = newSet.toImmutableSet()) }
        sharedPreferences.setEventFeedEventTypes(newSet)
        // The refresher is given the new set directly, because its start call in onStart only
        // received the types selected at that time.
        eventsRefresher.refreshNow(eventTypes = newSet)
    }

    fun selectDate(date: Date) = intent {
        reduce {
            state.copy(
                selectedDate = date,
            )
        }
    }

    /**
     * The player is prepared before showSelectedEvent is set, so the event view appears with
     * playback already set up. The player call is made on the main dispatcher.
     */
    fun selectEvent(event: EventUi) = intent {
        val playlistUrl = getArchivePlaylistUrlUseCase.invoke(event.cameraId)
        withContext(Dispatchers.Main.immediate) {
            exoPlayerStateManager.prepare(playlistUrl = playlistUrl, previewMode = false)
        }
        reduce { state.copy(selectedEvent = event, showSelectedEvent = true) }
    }

    /**
     * The event is hidden first, then the player is released and detached from its view.
     */
    fun unselectEvent() = intent {
        reduce { state.copy(showSelectedEvent = false) }
        withContext(Dispatchers.Main.immediate) {
            exoPlayerStateManager.releasePlayer()
        }
        exoPlayerStateManager.setPlayerView(null)
    }

    fun setExoPlayerView(exoPlayerView: PlayerView) {
        exoPlayerStateManager.setPlayerView(exoPlayerView)
    }

    /**
     * Set only when onPause actually paused running playback, so onResume does not start a video
     * the user had paused.
     */
    private var needStartPlaybackWhenResumed = false

    fun onPause() {
        if (!exoPlayerStateManager.isPaused()) {
            exoPlayerStateManager.pause()
            needStartPlaybackWhenResumed = true
        }
    }

    fun onResume() {
        if (needStartPlaybackWhenResumed) {
            exoPlayerStateManager.play()
        }
        needStartPlaybackWhenResumed = false
    }

    /**
     * Clears the shared player manager when the screen model goes away.
     */
    override fun onDispose() {
        super.onDispose()
        exoPlayerStateManager.clear()
    }

    private var currentSortedEvents = listOf<EventUi>()

    /**
     * Each half is de-duplicated on its own, so changes to other state fields do not restart the
     * query. The date is compared by its millisecond value. flatMapLatest cancels the running
     * query whenever a new triple arrives after the debounce.
     */
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    val eventsFlow: Flow<PagingData<EventUi>> =
        container.stateFlow
            .map { it.selectedLocation?.id to it.currentCameraIds }.distinctUntilChanged()
            .combine(
                container.stateFlow.map {
                    it.selectedDate.time to it.selectedEventTypes
                }.distinctUntilChanged(),
            ) { location, date ->
                Triple(location.first, location.second, date)
            }.distinctUntilChanged()
            .debounceAfterFirst(EVENTS_QUERY_DEBOUNCE)
            .flatMapLatest { (locationId, cameraIds, dateToSelectedTypes) ->
                val (date, selectedTypes) = dateToSelectedTypes
                // An empty selection means every known type, not no events.
                val types = if (selectedTypes.isEmpty()) {
                    CameraEventType.knownEntries
                } else {
                    selectedTypes
                }

                // The "common" location covers all cameras
                if (locationId == null || locationId == "common") {
                    getEventsFlowUseCase.getFlow(
                        date = Date(date),
                        cameraIds = emptyList(),
                        types = types,
                    )
                } else {
                    // For a specific location an empty camera id set matches no cameras, so no
                    // events are shown.
                    if (cameraIds.isEmpty()) {
                        flowOf(PagingData.empty<EventUi>())
                    } else {
                        getEventsFlowUseCase.getFlow(
                            date = Date(date),
                            cameraIds = cameraIds.toList(),
                            types = types,
                        )
                    }
                }
            }

    /**
     * Events of the day of [date] for [cameraIds] (every camera when empty) and of [types] (Unknown always) as feed rows, named
     * after the cameras of the loaded structure.
     */
    private fun GetEventsFlowUseCase.getFlow(
        date: Date,
        cameraIds: List<String>,
        types: Set<CameraEventType>,
    ): Flow<PagingData<EventUi>> {
        // The camera lookup is taken from the structure as it is when the query is built. Cameras
        // that load later are seen only by the next query.
        val mapper = EventEntityMapper(container.stateFlow.value.cameraLocationStructure?.cameras?.groupBy { it.id })
        // The query covers the whole day of date. Rows are filtered again by camera and type, and
        // cachedIn shares the paged result within screenModelScope so it can be collected again
        // without reloading.
        return invoke(startDate = date.getStartOfDay(), endDate = date.getEndOfDay(), eventTypes = types)
            .map { data -> data.filter { (cameraIds.isEmpty() || it.cameraId in cameraIds) && (it.type == CameraEventType.Unknown || it.type in types) }.map(mapper::toEventUi) }
            .cachedIn(screenModelScope)
    }

    /**
     * Stores a copy ordered by ascending startTime; items with equal times keep their input order.
     */
    fun setEventsList(items: List<EventUi>) = intent {
        currentSortedEvents = items.sortedBy { it.startTime }
    }

    /**
     * Builds 90 entries starting with now and going back one calendar day each, all marked
     * available. Entry 0 is today and entry 89 is 89 days ago, using the device's default time
     * zone.
     */
    private fun getCalendar(): ImmutableList<ArchiveDay> {
        val daysCount = 90
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        return List(daysCount) {
            val date = calendar.time
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            ArchiveDay(
                date = date,
                available = true,
            )
        }.toImmutableList()
    }

    /**
     * Subtracts a fixed 86,400,000 ms, not a calendar day, so on a DST change the wall-clock time
     * shifts by an hour.
     */
    // The start of the event being played or selected; the selected day when there is none.
    fun getCurrentEventDate(): Date = container.stateFlow.value.run {
        currentPlaybackEvent?.startTime ?: selectedEvent?.startTime ?: selectedDate
    }

    fun selectPreviousDate() = intent {
        // For example, a selectedDate of 10:00 on one day becomes 10:00 on the day before, outside
        // a DST change. selectDate then changes the state, and eventsFlow re-queries that day.
        selectDate(
            Date(state.selectedDate.time - 1.days.inWholeMilliseconds)
        )
    }

    /**
     * Periodic refreshing uses the event types selected at start; later changes reach the
     * refresher through refreshNow.
     */
    fun onStart() = intent {
        eventsRefresher.start(eventTypes = state.selectedEventTypes)
    }

    fun onStop() {
        eventsRefresher.stop()
    }

    /**
     * listRefreshInProgress stays true for the duration of the refreshNow call.
     */
    fun refreshList() = intent {
        reduce { state.copy(listRefreshInProgress = true) }
        eventsRefresher.refreshNow(eventTypes = state.selectedEventTypes)
        reduce { state.copy(listRefreshInProgress = false) }
    }

    /**
     * Immutable screen state; every change goes through reduce with copy. currentCameraIds is
     * derived from the selected location and room and drives the events query.
     */
    data class State(
        val locations: ImmutableList<LocationUi> = persistentListOf(),
        val rooms: ImmutableList<RoomSimpleUi> = persistentListOf(),
        val selectedLocation: LocationUi? = null,
        val selectedRoom: RoomSimpleUi? = null,
        val selectedDate: Date = Date(),
        val selectedEvent: EventUi? = null,
        val selectedEventTypes: ImmutableSet<CameraEventType> = CameraEventType.knownEntries.toImmutableSet(),
        val showTelegramBanner: Boolean = false,
        val calendar: ImmutableList<ArchiveDay> = persistentListOf(),
        val showSelectedEvent: Boolean = false,
        val videoAspectRatio: Float = 16f / 9f,
        val showPlayerBuffering: Boolean = true,
        val playbackTime: Long = -1L,
        val currentPlaybackEvent: EventUi? = null,
        val cameraLocationStructure: CameraLocationStructure? = null,
        val currentCameraIds: ImmutableSet<String> = persistentSetOf(),
        val listRefreshInProgress: Boolean = false,
    )

    interface SideEffect

    /**
     * Hilt assisted factory: initParams is supplied at creation and may be null, in which case the
     * current date and saved event types are used.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(initParams: EventFeedInitParams?): EventFeedViewModel
    }

    companion object {
        /**
         * The debounce applied to selection changes before eventsFlow runs a new query.
         */
        private val EVENTS_QUERY_DEBOUNCE = 500.milliseconds
    }
}
