/*
 * Voyager screen where the user picks a location for one or more cameras before going on to room
 * selection or location creation. A view model built from the camera ids exposes the location list
 * and the current selection as state. The screen collects both and hands them, with navigation
 * callbacks, to LocationSelectionScreenContent. Once the loaded list turns out empty, the screen
 * replaces itself with the first-location creation screen. Parcelable is implemented by hand and
 * carries only the camera ids.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationCreation.DashboardCamerasLocationCreationScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationSelectionViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomSelection.DashboardCamerasRoomSelectionScreen
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

/**
 * cameraIds is the only state restored from a parcel, so writeToParcel and CREATOR must change
 * together with it.
 */
data class DashboardCamerasLocationSelectionScreen(
    private val cameraIds: ImmutableList<String>,
) : UniqueScreen(), Parcelable {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        val locationSelectionViewModel =
            getScreenModel<LocationSelectionViewModel, LocationSelectionViewModel.Factory> {
                it.create(cameraIds)
            }

        // Computed once when the screen enters composition; for example one id gives true, which
        // the content receives as isSingleCamera.
        val didSkipFirstStep = remember { cameraIds.size <= 1 }

        val locations = locationSelectionViewModel.locations.collectAsState()
        val selectedLocation = locationSelectionViewModel.selectedLocation.collectAsState()

        BackHandler { navigator.pop() }

        // With no locations at all, go straight to creating the first one
        LaunchedEffect(locations.value) {
            // A null value means the list has not loaded yet, so nothing happens until a real list
            // arrives; replace rather than push keeps an empty selection screen off the back
            // stack.
            locations.value?.let {
                if (it.isEmpty()) {
                    navigator.replace(
                        DashboardCamerasLocationCreationScreen(
                            isFirstLocation = true,
                            cameraIds = cameraIds,
                        ),
                    )
                }
            }
        }

        LocationSelectionScreenContent(
            locations = locations,
            selectedLocation = selectedLocation,
            isSingleCamera = didSkipFirstStep,
            onBackClick = { navigator.pop() },
            onContinueClick = { onContinueClick(navigator, it) },
            onLocationSelected = { locationSelectionViewModel.onLocationSelected(it) },
            onAddLocationClick = { onAddLocationClick(locationSelectionViewModel, navigator) },
        )
    }

    private fun onContinueClick(
        navigator: Navigator,
        location: LocationUi,
    ) {
        navigator.push(
            DashboardCamerasRoomSelectionScreen(
                locationId = checkNotNull(location.id) {
                    "Location with ID == null"
                },
                cameraIds = cameraIds,
                isFirstRoomInFirstLocation = false,
            ),
        )
    }

    private fun onAddLocationClick(
        viewModel: LocationSelectionViewModel,
        navigator: Navigator,
    ) {
        val locations = viewModel.locations.value

        // Reads the current value directly, so a list that has not loaded yet is treated like an
        // empty one and takes the same replace path as the effect; otherwise push keeps this
        // screen for back navigation.
        if (locations.isNullOrEmpty()) {
            navigator.replace(
                DashboardCamerasLocationCreationScreen(
                    isFirstLocation = true,
                    cameraIds = cameraIds,
                ),
            )
        } else {
            navigator.push(
                DashboardCamerasLocationCreationScreen(
                    isFirstLocation = false,
                    cameraIds = cameraIds,
                ),
            )
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written into the parcel.
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Must stay in the same order as the reads in createFromParcel.
        dest.writeStringList(cameraIds)
    }

    companion object CREATOR : Parcelable.Creator<DashboardCamerasLocationSelectionScreen> {
        override fun createFromParcel(parcel: Parcel): DashboardCamerasLocationSelectionScreen {
            // The non-null assertion holds because writeToParcel always writes a non-null list.
            return DashboardCamerasLocationSelectionScreen(
                cameraIds = parcel.createStringArrayList()!!.toPersistentList(),
            )
        }

        override fun newArray(size: Int): Array<DashboardCamerasLocationSelectionScreen?> {
            // Required by Parcelable.Creator; the slots are filled later by the framework.
            return arrayOfNulls(size)
        }
    }
}
