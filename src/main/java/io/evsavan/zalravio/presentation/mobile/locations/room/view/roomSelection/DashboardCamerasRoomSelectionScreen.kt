/*
 * Shows a room picker for a group of cameras at one location and can be stored in an Android
 * Parcel. Content gets a RoomSelectionViewModel built from locationId and cameraIds and watches
 * its room list and current selection. The UI callbacks go back, select a room, open room creation
 * with the same arguments, or save and return to the dashboard. writeToParcel and CREATOR must
 * handle the fields in the same order.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view.roomSelection

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomCreation.DashboardCamerasRoomCreationScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomSelectionViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

data class DashboardCamerasRoomSelectionScreen(
    val locationId: String,
    val cameraIds: ImmutableList<String>,
    val isFirstRoomInFirstLocation: Boolean
) : UniqueScreen(), Parcelable {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getScreenModel<RoomSelectionViewModel, RoomSelectionViewModel.Factory> {
            it.create(locationId, cameraIds)
        }

        val rooms = viewModel.rooms.collectAsState()
        // defaultRoom is read once, on first composition, and is not read again when the screen
        // recomposes.
        val defaultRoom = remember { viewModel.defaultRoom }
        val selectedRoom = viewModel.selectedRoom.collectAsState()
        // Zero or one camera both count as single; for example, size 1 gives true and size 2 gives
        // false.
        val isSingleCamera = cameraIds.size <= 1

        RoomSelectionScreenContent(
            rooms = rooms,
            selectedRoom = selectedRoom,
            defaultRoom = defaultRoom,
            isSingleCamera = isSingleCamera,
            onBackClick = { navigator.pop() },
            onRoomSelected = { viewModel.onRoomSelected(it) },
            onAddRoomClick = {
                val screen = DashboardCamerasRoomCreationScreen(
                    locationId = locationId,
                    cameraIds = cameraIds,
                    isFirstRoomInFirstLocation = isFirstRoomInFirstLocation
                )
                navigator.push(screen)
            },
            onContinueClick = {
                viewModel.saveRoomForCameras()
                navigator.replaceUntil({ it is DashboardScreen }, true, DashboardScreen())
            }
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(locationId)
        dest.writeStringList(cameraIds)
        // The Boolean is written as the int 1 or 0, and createFromParcel treats any non-zero value
        // as true.
        dest.writeInt(if (isFirstRoomInFirstLocation) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DashboardCamerasRoomSelectionScreen> {
            // Reads a string, then a string list, then an int, matching the write order; each !!
            // throws if the value is missing.
            override fun createFromParcel(parcel: Parcel): DashboardCamerasRoomSelectionScreen {
                return DashboardCamerasRoomSelectionScreen(
                    locationId = parcel.readString()!!,
                    cameraIds = parcel.createStringArrayList()!!.toPersistentList(),
                    isFirstRoomInFirstLocation = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DashboardCamerasRoomSelectionScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

}
