/*
 * Backs the camera dashboard screen: it turns the observed camera set into a list of favorite
 * cameras ordered by a saved id sequence, loads cameras through an RxJava call, and holds the
 * list/grid display mode. Loading progress and failures reach the view as LiveData. The sort order
 * and the view mode are kept in Preferences under string keys, and the methods here that read and
 * write each setting use the same key. When loading fails with HTTP 401, the user is logged out
 * and a one-shot event is raised instead of an error.
 */
package io.evsavan.videos.presentation.features.dashboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.domain.states.CameraSetState
import io.evsavan.videos.domain.usecases.LogoutUseCase
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.common.livedata.SingleEventLiveData
import io.evsavan.videos.presentation.features.dashboard.fragments.DashboardMode
import io.evsavan.videos.presentation.features.dashboard.fragments.DashboardMode.GRID
import io.evsavan.videos.presentation.features.dashboard.fragments.DashboardMode.LIST
import io.evsavan.videos.presentation.utils.ErrorUtils
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.dashabord.DashboardModeToggledEvent
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import retrofit2.HttpException

class NewDashboardViewModel(
    private val compositeDisposable: CompositeDisposable,
    private val sharedPreferenceModel: Preferences,
    private val subscribeToPushNotificationUseCase: SubscribeToPushNotificationUseCase,
    private val logoutUseCase: LogoutUseCase,
    val cameraSetState: CameraSetState,
    private val getCameraListUseCase: GetCameraListUseCase
): ViewModel() {
////////////////////////////////////////////////////////////////////////////////////////////////////
// Camera list
////////////////////////////////////////////////////////////////////////////////////////////////////

    init {
        // Runs once per view model instance, at construction, before any observer is attached.
        subscribeToPushNotificationUseCase.execute()
    }

    /**
     * Sorts again on every emission of cameraSetState, so an order saved by saveCamerasSort only
     * takes effect at the next emission.
     */
    fun getFavoriteCameras(): Flow<List<Camera>> = cameraSetState.observe().map { cameras ->
        getSortedCameras(cameras) // Только избранные, в сохранённом порядке
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every subscription added by loadCameras; the container is passed in and may be
        // shared, so it is cleared and stays usable.
        compositeDisposable.clear()
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////////////////////////////////////////

    private val dashboardMode = MutableLiveData<DashboardMode>()
    /**
     * Kept private so that only logout can fire it; observers get the read-only logoutEvent.
     */
    private val _logoutEvent = SingleEventLiveData<Void>()

    val clickCameraEvent = SingleEventLiveData<Camera>()
    val startDragEvent = SingleEventLiveData<Boolean>()


    val logoutEvent: LiveData<Void>
        get() = _logoutEvent

////////////////////////////////////////////////////////////////////////////////////////////////////
// Progress Bar action
////////////////////////////////////////////////////////////////////////////////////////////////////

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean>
        get() = _progress

    /**
     * Set by handleError for every load failure except HTTP 401.
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String>
        get() = _error

////////////////////////////////////////////////////////////////////////////////////////////////////
// Cameras load and sort
////////////////////////////////////////////////////////////////////////////////////////////////////

    fun loadCameras() {
         // The emitted value is not used here. Progress turns on at subscription and off in
         // doFinally, which runs after success, after error or on disposal; postValue lets that
         // callback run on any thread.
         val disposable = getCameraListUseCase
            .execute()
            .doOnSubscribe { _progress.value = true }
            .doFinally { _progress.postValue(false) }
            .subscribe({ /* Успешное завершение */ }, { throwable ->
                handleError(throwable)
            })
         // Registered so that onCleared disposes a load that has not finished; each call adds
         // another subscription.
         compositeDisposable.add(disposable)
    }

    /**
     * Returns only favorites. When an order is saved, the cameras it names come first in that
     * order, and the rest follow.
     */
    internal fun getSortedCameras(unsortedList: List<Camera>): List<Camera> {
        val sortedList = ArrayList<Camera>()
        val jsonId: String = sharedPreferenceModel.getString("json_list_cameras_sorted_id", "")
        val sortedUbrListId = ArrayList<String>()
        // An empty stored string means no order has been saved; skipping split keeps the id list
        // empty, so the else branch applies.
        if (jsonId.isNotEmpty()) {
            sortedUbrListId.addAll(
                jsonId.split(";")
            )
        }
        val newList = unsortedList.filter { it.isFavorite }
        val listAfterSort: List<Camera>
        if (sortedUbrListId.isNotEmpty()) {
            for (sortedID in sortedUbrListId) {
                // Saved ids with no matching favorite are skipped, so cameras that were removed or
                // unfavorited drop out without error.
                val item = newList.firstOrNull() { it.id == sortedID}
                if (item != null) {
                    sortedList.add(item)
                }
            }
            // Favorites the saved order does not name keep their incoming order and go last; e.g.
            // saved "b;a" with favorites [a, b, c] gives [b, a, c].
            for (poster in newList) {
                if (!sortedList.contains(poster))
                    sortedList.add(poster)
            }
            listAfterSort = sortedList
        } else {
            listAfterSort = newList
        }
        return listAfterSort
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
// Dashboard Mode action
////////////////////////////////////////////////////////////////////////////////////////////////////

    fun getCameraMode(): MutableLiveData<DashboardMode> {
        // The stored mode is read only on the first call; later calls return the cached value. Any
        // stored string other than LIST.value maps to GRID.
        if (dashboardMode.value == null) {
            val mode: String = sharedPreferenceModel.getString("cameras_view_mode", LIST.value)
            dashboardMode.value = if (LIST.value == mode) LIST else GRID
        }
        // Returns the mutable instance itself, so callers can also set it.
        return dashboardMode
    }

    fun onListModeSelected() {
        // Observers are updated first, then the choice is saved so that a new view model restores
        // it, and then the toggle is logged.
        dashboardMode.value = LIST
        saveCamerasViewMode(LIST.value)

        ZalravioAnalytics.getInstance().logEvent(
            DashboardModeToggledEvent(
                type = DashboardModeToggledEvent.Type.LIST,
            )
        )
    }

    fun onColumnsModeSelected() {
        dashboardMode.value = GRID
        saveCamerasViewMode(GRID.value)

        // Grid mode is reported to analytics under the TILES type.
        ZalravioAnalytics.getInstance().logEvent(
            DashboardModeToggledEvent(
                type = DashboardModeToggledEvent.Type.TILES,
            )
        )
    }

    fun saveCamerasSort(newSortList: List<Camera>) {
        // toSet drops duplicate ids and keeps the order of first occurrence, e.g. [a, b, a] is
        // stored as "a;b". The key is the same one getSortedCameras reads.
        val sortedIdList = newSortList
            .map { it.id }
            .toSet()

        val stringBuilder = sortedIdList.joinToString( separator = ";" )
        sharedPreferenceModel.saveString("json_list_cameras_sorted_id", stringBuilder)
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////////////////////////////////////////

    private fun logout() {
        // The use case is executed before the event fires, so observers react after logout has
        // been invoked.
        logoutUseCase.execute()
        _logoutEvent.call()
    }

    private fun saveCamerasViewMode(mode: String) {
        sharedPreferenceModel.saveString("cameras_view_mode", mode)
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// Error handling
////////////////////////////////////////////////////////////////////////////////////////////////////
    private fun handleError(throwable: Throwable) {
        if (throwable is HttpException) {
            // A 401 logs out and raises logoutEvent instead of showing an error; other HTTP codes
            // get a message from ErrorUtils.
            if (throwable.code() != 401) {
                _error.value = ErrorUtils.getMessage(throwable).toString()
            } else {
                logout()
            }
        } else {
            // Any failure that is not an HTTP error shows the raw throwable message with an
            // "Error: " prefix.
            _error.value = "Error: ${throwable.message}"
        }
    }
}
