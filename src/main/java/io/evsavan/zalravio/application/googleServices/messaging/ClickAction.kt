/*
 * Parcelable click actions, each wrapping a URL string, so they can travel in Intent extras or
 * Bundles.
 */
package io.evsavan.zalravio.application.googleServices.messaging

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ClickAction : Parcelable {
    @Parcelize
    data class OpenUrl(val url: String) : ClickAction
    @Parcelize
    data class ShowWebView(val url: String) : ClickAction
}
