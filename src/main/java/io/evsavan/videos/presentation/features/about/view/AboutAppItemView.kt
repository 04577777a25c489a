/*
 * Compound view that shows a title and a body, both read from XML attributes; tapping it copies
 * the body to the clipboard and shows a toast. The constructor inflates the layout into itself,
 * reads the titleText and bodyText attributes, and finds the two TextViews. It then applies the
 * texts through the same public setters that callers use later.
 */
package io.evsavan.videos.presentation.features.about.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import io.evsavan.videos.R

class AboutAppItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var titleTextView: TextView
    private lateinit var bodyTextView: TextView

    init {
        // attachToRoot true puts the layout's children straight into this LinearLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_about_app_item, this, true)
        orientation = VERTICAL

        val styleArray = context.obtainStyledAttributes(attrs, R.styleable.AboutAppItemView)

        val titleText = styleArray.getString(R.styleable.AboutAppItemView_titleText)
        val bodyText = styleArray.getString(R.styleable.AboutAppItemView_bodyText)

        // The TypedArray is recycled once both strings have been copied out of it and before the
        // views are looked up.
        styleArray.recycle()

        titleTextView = findViewById(R.id.about_item_title)
        bodyTextView = findViewById(R.id.about_item_body)

        setTitle(titleText)
        setBody(bodyText)

        setOnClickListener {
            copyText()
        }
    }

    fun setTitle(title: String?) {
        titleTextView.text = title
    }

    fun setBody(body: String?) {
        bodyTextView.text = body
    }

    private fun copyText() {
        val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val label = context.getString(R.string.copied_text_label)

        // Only the body is copied, not the title; the same label is also the toast text.
        val clip = ClipData.newPlainText(label, bodyTextView.text.toString())
        clipboard.setPrimaryClip(clip)

        Toast.makeText(context, label, Toast.LENGTH_SHORT).show()
    }
}
