/*
 * Sealed base for the settings row holders; subclasses implement bind with a model and a callback
 * that takes a position and an optional identifier.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier

/**
 * SettingItemModel is a type parameter here, not the model class.
 */
sealed class SettingViewHolder<SettingItemModel>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(
        model: SettingItemModel,
        clickListener: (position: Int, type: ItemClickIdentifier?) -> Unit
    )
}
