/*
 * RecyclerView adapter over a mutable device list that marks the row whose id equals selfDeviceId
 * and forwards remove clicks to ActionsCallback; removals and progress flags change the list in
 * place and notify only the affected row.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.viewmodel.CameraphoneSettingsDevice

class DeviceListAdapter(
    private val data: MutableList<CameraphoneSettingsDevice> = mutableListOf(),
    private val selfDeviceId: String,
    private val actionsCallback: ActionsCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ActionsCallback {
        fun onRemoveClicked(item: CameraphoneSettingsDevice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeviceInfoViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DeviceInfoViewHolder) {
            holder.bindTo(getItem(position), getItem(position).id == selfDeviceId, actionsCallback)
        }
    }

    fun getItem(position: Int): CameraphoneSettingsDevice {
        return data[position]
    }

    fun removeItem(item: CameraphoneSettingsDevice) {
        // Index is read before removal; if the item is absent it is -1, nothing is removed and -1
        // is still notified.
        val pos = data.indexOf(item)
        data.remove(item)
        notifyItemRemoved(pos)
    }

    fun removeItemById(deviceId: String) {
        // first throws NoSuchElementException when no device has this id.
        removeItem(data.first { it.id == deviceId })
    }

    fun setDeletingInProgress(deviceId: String, inProgress: Boolean) {
        val item = data.firstOrNull { it.id == deviceId }
        val pos = data.indexOfFirst { it == item }
        // The flag is changed on the shared item, so the rebind that notifyItemChanged triggers
        // reads the new value; an unknown id leaves pos at -1.
        item?.deletingInProgress = inProgress
        notifyItemChanged(pos)
    }

}
