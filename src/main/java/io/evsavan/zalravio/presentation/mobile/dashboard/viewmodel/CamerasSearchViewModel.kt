/*
 * Backs a camera search screen. Each camera list from the use case replaces allCameras. Two state
 * flows are built from it: cameras matching the current query, and up to three recently opened
 * cameras. The UI sends text through updateQuery and reads snackbar events from events. It calls
 * consumeEvent after handling one, which resets the holder to consumed.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.cameras.domain.useCase.camera.GetAvailableCameraListFlowUseCase
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CamerasSearchViewModel @Inject constructor(
    private val getAvailableCameraListFlowUseCase: GetAvailableCameraListFlowUseCase,
    private val sharedPrefs: ISharedPrefWrapper
) : ViewModel() {

    interface Event {
        /** The snackbar text of the event. */
        val messageId: Int

        data object ShowCameraNotAvailableSnackbar : Event {
            override val messageId = R.string.cameras_search_camera_not_available_message
        }
    }

    /**
     * Holds at most one pending event; the default consumed() means none is pending.
     */
    data class EventHolder(
        val event: StateEventWithContent<Event> = consumed()
    )

    /**
     * Starts empty, so both derived flows stay empty until the use case first emits.
     */
    private val allCameras = MutableStateFlow<ImmutableList<CameraUi>>(persistentListOf())
    private val _camerasSearchQuery = MutableStateFlow("")
    val camerasSearchQuery: StateFlow<String> = _camerasSearchQuery.asStateFlow()

    private val _events: MutableStateFlow<EventHolder> = MutableStateFlow(EventHolder())
    val events: StateFlow<EventHolder> = _events.asStateFlow()

    /**
     * An empty query gives no results, not every camera; Eagerly keeps the value current before
     * anyone collects.
     */
    val queriedCameras = combine(allCameras, camerasSearchQuery) { list, query ->
        if (query.isEmpty()) persistentListOf() else list.filter { camera ->
            isCameraMatchTheConditions(camera, query)
        }.toImmutableList()
    }.stateIn(
        scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = persistentListOf()
    )

    // Recent cameras keep the order of the last opened camera ids
    val recentCameras = allCameras.map { cams ->
        val recentCamIds = sharedPrefs.lastOpenedCams.take(RECENT_CAMS_COUNT)
        // One null slot per recent id; slot i later receives the camera whose id is
        // recentCamIds[i].
        val result = recentCamIds.map {
            null as CameraUi?
        }.toMutableList()
        cams.forEach { cam ->
            when {
                // Once every slot is filled the remaining cameras are skipped; return@forEach
                // moves on to the next camera and does not end the loop.
                result.none { it == null } -> return@forEach
                else -> {
                    // With a duplicate id, only its first slot is filled and the later slot stays
                    // null.
                    val foundIndex = recentCamIds.indexOf(cam.id)
                    if (foundIndex != -1) {
                        result[foundIndex] = cam
                    }
                }
            }
        }
        // Ids with no available camera drop out, e.g. ids [c, x, a] with cameras [a, b, c] give
        // [c, a]. The prefs are read again only when allCameras emits.
        return@map result.filterNotNull().toImmutableList()
    }.stateIn(
        scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = persistentListOf()
    )

    init {
        viewModelScope.launch {
            // collectLatest writes each new list into allCameras for as long as viewModelScope is
            // active.
            getAvailableCameraListFlowUseCase.invoke().collectLatest {
                allCameras.value = it.toImmutableList()
            }
        }
    }

    private fun isCameraMatchTheConditions(camera: CameraUi, query: String): Boolean {
        // A camera matches if any of the three fields contains the query, ignoring case; a null
        // title counts as no match.
        return camera.name.contains(query, ignoreCase = true)
                || camera.locationTitle?.contains(query, ignoreCase = true) ?: false
                || camera.roomTitle?.contains(query, ignoreCase = true) ?: false
    }

    fun updateQuery(query: String) {
        this._camerasSearchQuery.value = query
    }

    fun consumeEvent() {
        this._events.value = this.events.value.copy(event = consumed())
    }

    companion object {
        private const val RECENT_CAMS_COUNT = 3
    }
}
