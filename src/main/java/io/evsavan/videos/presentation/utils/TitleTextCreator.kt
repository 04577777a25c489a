/*
 * Wraps text in a SpannableStringBuilder and styles only the first occurrence of spanText; when
 * spanText is absent, no span is set.
 */
package io.evsavan.videos.presentation.utils

import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableStringBuilder

object TitleTextCreator {

    fun getTextWithSpan(
        text: String,
        spanText: String,
        style: ParcelableSpan
    ): SpannableStringBuilder {
        val spanTextIndex: Int = text.indexOf(spanText)
        if (spanTextIndex < 0) return SpannableStringBuilder(text)
        return SpannableStringBuilder(text).also {
            // INCLUSIVE_INCLUSIVE lets text inserted at either end of the span take the style.
            it.setSpan(
                style,
                spanTextIndex,
                spanTextIndex + spanText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }
}
