/*
 * Row view holder for one device in the settings list: it picks a platform icon, shows the name
 * and a current-device marker, and swaps the remove button for a spinner while deletion runs. The
 * adapter builds it through create and calls bindTo for each position.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.view

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import io.evsavan.videos.R
import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.viewmodel.CameraphoneSettingsDevice
import io.evsavan.videos.presentation.utils.getPx

class DeviceInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val icon = view.findViewById<ImageView>(R.id.icon)
    private val name = view.findViewById<TextView>(R.id.name)
    private val thisDevice = view.findViewById<View>(R.id.this_device)
    private val remove = view.findViewById<ImageView>(R.id.remove).apply {
        // Enlarge the touch area of the remove button by 24 on each side
        post {
            // Deferred by post so getHitRect sees laid-out bounds, and set only once. With an
            // offset of 48 px, a hit rect (100,200)-(148,248) grows to (52,152)-(196,296).
            val rect = Rect()
            getHitRect(rect)
            val offsetPx = 24.getPx()
            rect.top -= offsetPx
            rect.left -= offsetPx
            rect.bottom += offsetPx
            rect.right += offsetPx
            touchDelegate = TouchDelegate(rect, this)
        }
    }
    private val progress = view.findViewById<ProgressBar>(R.id.progress)

    fun bindTo(item: CameraphoneSettingsDevice, isThisDevice: Boolean, actionsCallback: DeviceListAdapter.ActionsCallback) {
        // Platform strings match exactly and case-sensitively; any other value, such as "android",
        // gets the undefined icon.
        icon.setImageResource(
            when (item.platform) {
                "Android" -> R.drawable.ic_cameraphone_android
                "iOS" -> R.drawable.ic_cameraphone_apple
                else -> R.drawable.ic_cameraphone_undefined
            }
        )
        name.text = item.name
        thisDevice.isVisible = isThisDevice
        // Spinner and remove button are toggled opposite, so only one of them shows.
        progress.isVisible = item.deletingInProgress
        remove.isGone = item.deletingInProgress
        // Listener is reset on every bind so a recycled holder reports its current item.
        remove.setOnClickListener { actionsCallback.onRemoveClicked(item) }
    }


    companion object {
        fun create(parent: ViewGroup): DeviceInfoViewHolder {
            return DeviceInfoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_device_info, parent, false)
            )
        }
    }

}
