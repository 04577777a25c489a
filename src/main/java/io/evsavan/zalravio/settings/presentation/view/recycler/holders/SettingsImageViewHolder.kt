/*
 * Shows a drawable resource in the row's image view, using the model's value as the resource id;
 * the click callback is not used.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler.holders

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import io.evsavan.zalravio.R
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel

class SettingsImageViewHolder(itemView: View) : SettingViewHolder<SettingItemModel>(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.image)

    override fun bind(model: SettingItemModel, clickListener: (position: Int, identifier: ItemClickIdentifier?) -> Unit) {
        (model.value as? Int)?.let {
            image.setImageDrawable(ContextCompat.getDrawable(itemView.context, it))
        }
    }
}
