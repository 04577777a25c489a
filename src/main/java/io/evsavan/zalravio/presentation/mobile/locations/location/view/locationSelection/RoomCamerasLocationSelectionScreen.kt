/*
 * A Voyager screen where the user picks a location for a list of camera IDs, then passes those IDs
 * on to room selection or location creation. The ID list is the screen's only state. It is written
 * to a Parcel as a string list and also handed to the view model factory. Content collects the
 * locations and the selected location from the view model. A loaded but empty list replaces this
 * screen with first-location creation, and continue pushes room selection for the chosen location.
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
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationCreation.RoomCamerasLocationCreationScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationSelectionViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomSelection.RoomCamerasRoomSelectionScreen
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

data class RoomCamerasLocationSelectionScreen(
    private val cameraIds: ImmutableList<String>
) : UniqueScreen(), Parcelable {

    /**
     * Reads the list back in the order writeToParcel wrote it. If the parcel holds no string list
     * at this point, the non-null assertion throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!.toPersistentList()
    )

    /**
     * Only cameraIds is written, so the flags have no effect on the output.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(cameraIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory receives cameraIds, so the view model is created for this screen's exact
        // list of cameras.
        val viewModel = getScreenModel<LocationSelectionViewModel, LocationSelectionViewModel.Factory> {
            it.create(cameraIds)
        }
        // Computed once and kept across recompositions. For example, an empty list or a list with
        // one ID both give true, while two IDs give false.
        val singleCamera = remember { cameraIds.size <= 1 }
        val locations = viewModel.locations.collectAsState()
        val selectedLocation = viewModel.selectedLocation.collectAsState()

        // The trailing Unit drops pop's result so the lambda fits a () -> Unit parameter. Keying
        // on navigator reuses one instance until the navigator changes.
        val onBack = remember(navigator) { { navigator.pop(); Unit } }

        BackHandler(onBack = onBack)

        // Without any locations there is nothing to pick, so go straight to creating one
        LaunchedEffect(locations.value) {
            // A null value means the list has not loaded yet, so nothing happens until a list
            // arrives. Replace removes this screen, so going back from creation cannot land on an
            // empty picker.
            locations.value?.let {
                if (it.isEmpty()) {
                    navigator.replace(
                        RoomCamerasLocationCreationScreen(
                            isFirstLocation = true,
                            cameraIds = cameraIds
                        )
                    )
                }
            }
        }

        LocationSelectionScreenContent(
            locations,
            selectedLocation,
            singleCamera,
            onBack,
            onContinueClick = remember(navigator, this) {
                {
                    // A chosen location with a null id throws IllegalStateException instead of
                    // navigating.
                    navigator.push(
                        RoomCamerasRoomSelectionScreen(
                            it.id ?: throw IllegalStateException("Location with ID == null"),
                            cameraIds,
                            isFirstRoomInFirstLocation = false
                        )
                    )
                }
            },
            onLocationSelected = remember { viewModel::onLocationSelected },
            onAddLocationClick = remember(viewModel, navigator, this) {
                {
                    // Mirrors the empty-list rule above: push keeps the picker under creation when
                    // there are locations to return to. A null or empty list replaces it, with
                    // isFirstLocation set to true.
                    if (viewModel.locations.value?.isNotEmpty() == true) {
                        navigator.push(
                            RoomCamerasLocationCreationScreen(
                                isFirstLocation = false,
                                cameraIds = cameraIds
                            )
                        )
                    } else {
                        navigator.replace(
                            RoomCamerasLocationCreationScreen(
                                isFirstLocation = true,
                                cameraIds = cameraIds
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * Android uses this creator to rebuild instances through the Parcel constructor. newArray
     * returns an array of nulls with the requested size.
     */
    companion object CREATOR : Parcelable.Creator<RoomCamerasLocationSelectionScreen> {
        override fun createFromParcel(parcel: Parcel): RoomCamerasLocationSelectionScreen {
            return RoomCamerasLocationSelectionScreen(parcel)
        }

        override fun newArray(size: Int): Array<RoomCamerasLocationSelectionScreen?> {
            return arrayOfNulls(size)
        }
    }
}
