/*
 * Lets DiffUtil match old and new network lists: equal ids mean the same row, and equals on the
 * whole item decides whether that row is redrawn in place.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.adapter

import androidx.recyclerview.widget.DiffUtil
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.WifiNetwork

/**
 * Networks are the same row when their ids match; a changed name, level or selection redraws it.
 */
class WifiNetworksDiffUtilCallback : DiffUtil.ItemCallback<WifiNetwork>() {
    override fun areItemsTheSame(oldItem: WifiNetwork, newItem: WifiNetwork) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: WifiNetwork, newItem: WifiNetwork) =
        oldItem == newItem
}
