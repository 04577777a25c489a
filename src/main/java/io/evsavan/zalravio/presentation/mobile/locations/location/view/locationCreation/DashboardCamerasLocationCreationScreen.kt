/*
 * Shows the location-creation form, sends the entered data to
 * LocationCreationViewModel.saveLocation, and, on the view model's LocationCreated event, swaps
 * itself for the room-selection screen with the new location id, its own camera ids and its
 * first-location flag. The back action pops the navigator. The screen implements Parcelable by
 * hand: writeToParcel writes the flag, then the id list, and CREATOR reads them back in that same
 * order.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view.locationCreation

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Composable

import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationCreationViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomSelection.DashboardCamerasRoomSelectionScreen

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

import org.orbitmvi.orbit.compose.collectSideEffect

data class DashboardCamerasLocationCreationScreen(
    val isFirstLocation: Boolean,
    val cameraIds: ImmutableList<String>
) : UniqueScreen(), Parcelable {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<LocationCreationViewModel>()

        viewModel.collectSideEffect {
            when (it) {
                is LocationCreationViewModel.Event.LocationCreated -> {
                    // replace swaps this screen out instead of pushing, so going back from room
                    // selection skips the already submitted creation form.
                    navigator.replace(
                        DashboardCamerasRoomSelectionScreen(
                            locationId = it.locationId,
                            cameraIds = cameraIds,
                            isFirstRoomInFirstLocation = isFirstLocation
                        )
                    )
                }
            }
        }

        LocationCreationScreenContent(
            isFirstLocation = isFirstLocation,
            onBackClick = {
                navigator.pop()
            },
            onContinueClick = {
                viewModel.saveLocation(it)
            }
        )
    }

    /**
     * Zero, since neither field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0, and createFromParcel treats any nonzero int as true;
        // this write order must match the read order below.
        dest.writeInt(if (isFirstLocation) 1 else 0)
        dest.writeStringList(cameraIds)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DashboardCamerasLocationCreationScreen> =
            object : Parcelable.Creator<DashboardCamerasLocationCreationScreen> {
                override fun createFromParcel(parcel: Parcel): DashboardCamerasLocationCreationScreen {
                    return DashboardCamerasLocationCreationScreen(
                        isFirstLocation = parcel.readInt() != 0,
                        cameraIds = parcel.createStringArrayList()!!.toPersistentList()
                    )
                }

                // Parcelable.Creator requires this so the framework can allocate typed arrays of
                // this screen.
                override fun newArray(size: Int): Array<DashboardCamerasLocationCreationScreen?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
