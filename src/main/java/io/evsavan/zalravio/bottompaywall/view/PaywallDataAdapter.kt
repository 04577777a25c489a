/*
 * Turns one PaywallData value into a fixed list of rows when the adapter is constructed, and shows
 * those rows in a RecyclerView. getItemViewType maps each row's class to an int constant, and
 * onCreateViewHolder inflates the matching binding for that int. onBindViewHolder then casts the
 * holder back by the row's class, so all three mappings must stay in agreement. Nothing replaces
 * the list after construction.
 */
package io.evsavan.zalravio.bottompaywall.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.evsavan.zalravio.bottompaywall.viewmodel.models.PaywallData
import io.evsavan.zalravio.databinding.ItemPaywallFeatureBinding
import io.evsavan.zalravio.databinding.ItemPaywallImageBinding
import io.evsavan.zalravio.databinding.ItemPaywallSubtitleBinding
import io.evsavan.zalravio.databinding.ItemPaywallTitleBinding

class PaywallDataAdapter(data: PaywallData) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from the constructor argument and never reassigned, so showing different data
     * needs a new adapter instance.
     */
    private val items: List<PaywallAdapterItemType> = convertToAdapter(data)

    /**
     * Main gives a title followed by one Feature per entry in features, so three features give
     * four rows. Hd and Storage both give image, title and subtitle, in that order.
     */
    private fun convertToAdapter(data: PaywallData): List<PaywallAdapterItemType> {
        return when (data) {
            is PaywallData.Main -> buildList {
                add(PaywallAdapterItemType.Title(data.title))
                data.features.forEach { pfn ->
                    add(PaywallAdapterItemType.Feature(pfn.primaryText, pfn.secondaryText))
                }
            }
            is PaywallData.Hd -> listOf(
                PaywallAdapterItemType.Image(data.imageRes),
                PaywallAdapterItemType.Title(data.primaryText),
                PaywallAdapterItemType.Subtitle(data.secondaryText),
            )
            is PaywallData.Storage -> listOf(
                PaywallAdapterItemType.Image(data.imageRes),
                PaywallAdapterItemType.Title(data.primaryText),
                PaywallAdapterItemType.Subtitle(data.secondaryText),
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType, so any value other than the four constants means
        // the two methods disagree, and error throws IllegalStateException.
        return when (viewType) {
            TITLE_TYPE -> {
                // attachToParent is false because RecyclerView attaches the view itself, while the
                // parent still supplies the layout params.
                val binding = ItemPaywallTitleBinding.inflate(inflater, parent, false)
                TitleViewHolder(binding)
            }

            SUBTITLE_TYPE -> {
                val binding = ItemPaywallSubtitleBinding.inflate(inflater, parent, false)
                SubtitleViewHolder(binding)
            }

            FEATURE_TYPE -> {
                val binding = ItemPaywallFeatureBinding.inflate(inflater, parent, false)
                FeatureViewHolder(binding)
            }

            IMAGE_TYPE -> {
                val binding = ItemPaywallImageBinding.inflate(inflater, parent, false)
                ImageViewHolder(binding)
            }

            else -> error("unexpected item type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts succeed only because getItemViewType chose the holder class from this same
        // row; a mismatch throws ClassCastException.
        when (val type = items[position]) {
            is PaywallAdapterItemType.Title -> (holder as TitleViewHolder).bind(type)

            is PaywallAdapterItemType.Subtitle -> (holder as SubtitleViewHolder).bind(type)

            is PaywallAdapterItemType.Feature -> (holder as FeatureViewHolder).bind(type)

            is PaywallAdapterItemType.Image -> (holder as ImageViewHolder).bind(type)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Here else stands for Image, the only one of the four kinds not matched above.
        return when (items[position]) {
            is PaywallAdapterItemType.Title -> TITLE_TYPE
            is PaywallAdapterItemType.Subtitle -> SUBTITLE_TYPE
            is PaywallAdapterItemType.Feature -> FEATURE_TYPE
            else -> IMAGE_TYPE
        }
    }

    override fun getItemCount(): Int = items.size

    inner class TitleViewHolder(private val binding: ItemPaywallTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        internal fun bind(data: PaywallAdapterItemType.Title) {
            binding.titleTextView.text = data.text
        }
    }

    inner class SubtitleViewHolder(private val binding: ItemPaywallSubtitleBinding) : RecyclerView.ViewHolder(binding.root) {
        internal fun bind(data: PaywallAdapterItemType.Subtitle) {
            // In the subtitle binding, the text view is also named titleTextView.
            binding.titleTextView.text = data.text
        }
    }

    inner class FeatureViewHolder(private val binding: ItemPaywallFeatureBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * run makes the binding the receiver, so both views are set without repeating binding; the
         * function returns Unit.
         */
        internal fun bind(data: PaywallAdapterItemType.Feature) = binding.run {
            featureTitle.text = data.primary
            featureSubtitle.text = data.secondary
        }
    }

    inner class ImageViewHolder(private val binding: ItemPaywallImageBinding) : RecyclerView.ViewHolder(binding.root) {
        internal fun bind(data: PaywallAdapterItemType.Image) {
            binding.image.setImageResource(data.imageRes)
        }
    }

    /**
     * These values only need to be distinct, because RecyclerView keeps a separate pool of holders
     * for each value.
     */
    companion object {
        const val TITLE_TYPE = 1
        const val SUBTITLE_TYPE = 2
        const val FEATURE_TYPE = 3
        const val IMAGE_TYPE = 4
    }
}
