package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.adapter

import androidx.recyclerview.widget.RecyclerView
import io.evsavan.zalravio.databinding.ItemWifiNetworkBinding

/**
 * One row of the Wi-Fi networks list; WifiNetworksRecyclerAdapter fills its title.
 */
class WifiNetworkViewHolder(val binding: ItemWifiNetworkBinding) :
    RecyclerView.ViewHolder(binding.root)
