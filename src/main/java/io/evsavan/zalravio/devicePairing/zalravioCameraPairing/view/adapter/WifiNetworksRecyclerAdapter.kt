/*
 * Shows scanned Wi-Fi networks plus one trailing "add manually" row in a RecyclerView. updateItems
 * appends a placeholder WifiNetwork to the submitted list. Both the click handler and
 * onBindViewHolder treat the last position as that row rather than reading its data. Taps on it go
 * to onAddClick, and taps on any other row go to onItemClick with that row's network. ListAdapter
 * diffs each new list through WifiNetworksDiffUtilCallback.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.ItemWifiNetworkBinding
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.WifiNetwork

class WifiNetworksRecyclerAdapter(
    private val onItemClick: (WifiNetwork) -> Unit,
    private val onAddClick: () -> Unit
) : ListAdapter<WifiNetwork, WifiNetworkViewHolder>(WifiNetworksDiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiNetworkViewHolder {
        val binding =
            ItemWifiNetworkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WifiNetworkViewHolder(binding).apply {
            binding.root.setOnClickListener {
                // The position is read at click time rather than captured at creation, so a holder
                // reused for another row reports its current row. For example, with three networks
                // plus the placeholder, itemCount is 4 and only position 3 opens the add flow.
                if (bindingAdapterPosition < itemCount - 1)
                    onItemClick(getItem(bindingAdapterPosition))
                else
                    onAddClick()
            }
        }
    }

    override fun onBindViewHolder(holder: WifiNetworkViewHolder, position: Int) {
        val lastPosition = itemCount - 1
        val activeItemColor = R.color.active_item
        // The placeholder row is drawn entirely from resources, and its WifiNetwork fields are
        // never read.
        if (position < lastPosition) {
            val wifiNetwork: WifiNetwork = getItem(position)
            holder.binding.title.apply {
                val textColor = ResourcesCompat.getColor(
                    resources,
                    if (!wifiNetwork.selected) R.color.black else activeItemColor,
                    context.theme
                )
                val icon = if (wifiNetwork.selected)
                    R.drawable.ic_check
                else getWifiLevelDrawableResId(wifiNetwork.signalLevel)

                // mutate gives this row its own drawable state, so the tint below does not change
                // the same drawable shown in other rows.
                val iconDrawable =
                    ResourcesCompat.getDrawable(resources, icon, context.theme)?.mutate()
                iconDrawable?.setTint(textColor)
                setCompoundDrawablesRelativeWithIntrinsicBounds(iconDrawable, null, null, null)
                text = wifiNetwork.name
                // The title text stays black even for a selected network. Only the check icon
                // takes the active colour.
                setTextColor(ResourcesCompat.getColor(resources, R.color.black, context.theme))
            }
        } else {
            holder.binding.root.context.let { context ->
                holder.binding.title.apply {
                    val textColor = ResourcesCompat.getColor(
                        resources,
                        activeItemColor,
                        context.theme
                    )
                    val iconDrawable =
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_add, context.theme)
                            ?.mutate()
                    iconDrawable?.setTint(textColor)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(iconDrawable, null, null, null)
                    text = context.getString(R.string.btn_add_manually)
                    setTextColor(textColor)
                }
            }
        }
    }

    /**
     * Thresholds are strict. For example, -65 fails > -60 but passes > -70 and gets three bars,
     * while exactly -80 fails > -80 and gets one bar. A null level shows the person icon.
     */
    private fun getWifiLevelDrawableResId(level: Int?): Int = when {
        level == null -> R.drawable.ic_person
        level > -60 -> R.drawable.ic_wifi_4_bar_24
        level > -70 -> R.drawable.ic_wifi_3_bar_24
        level > -80 -> R.drawable.ic_wifi_2_bar_24
        else -> R.drawable.ic_wifi_1_bar_24
    }

    fun updateItems(list: List<WifiNetwork>, onUpdated: () -> Unit = {}) {
        // The trailing item is rendered as the "add manually" button
        val addButton = WifiNetwork("add_button", "")
        // onUpdated runs from submitList's commit callback, after the new list, including the
        // placeholder, has been applied.
        submitList(list + addButton) { onUpdated() }
    }

}
