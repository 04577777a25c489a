/*
 * A CardView that inflates its own layout as a child, fills that layout's image, title and
 * subtitle from XML attributes, and marks the selected state with a background. Setting isChecked
 * to true puts a rounded blue stroke drawable on the inner container, and setting it to false
 * removes the container background entirely. The attributes are read once in init from the
 * SelectableListItemCard styleable. Attributes left out of the XML leave the inflated layout's own
 * defaults in place.
 */
package io.evsavan.zalravio.application.presentation.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.CardCheckableListItemBinding

class CheckableListItemCard
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {
    // Passing true as the attach flag adds the inflated layout directly as a child of this card.
    private val binding = CardCheckableListItemBinding.inflate(LayoutInflater.from(context), this, true)

    // The default value is written straight to the field, so the setter does not run at
    // construction and no background is set until isChecked is first assigned.
    var isChecked: Boolean = false
        set(value) {
            field = value
            binding.container.background = if (value) checkedCardBgDrawable else null
        }

    // The drawable is loaded lazily the first time the card is checked, then reused for every
    // later check.
    private val checkedCardBgDrawable by lazy {
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.bg_rounded_6_stroke_blue_2dp,
            context.theme,
        )
    }

    init {
        val array: TypedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.SelectableListItemCard,
                0,
                0,
            )

        // Indices into R.styleable.SelectableListItemCard: image, subtitle, title
        val image = array.getDrawable(0)
        // Applied only when the attribute is present, so a missing value keeps whatever the layout
        // defines.
        image?.let {
            binding.image.setImageDrawable(image)
        }
        val title = array.getString(2)
        title?.let {
            binding.title.text = title
        }
        val subtitle = array.getString(1)
        subtitle?.let {
            binding.subtitle.text = subtitle
        }

        // Children and their drawing can extend past this card's bounds and padding.
        clipChildren = false
        clipToPadding = false

        // The TypedArray is returned to the pool, so it must not be read after this point.
        array.recycle()
    }
}
