/*
 * Two paywall kinds, Parcelable so a value can be put in a Bundle.
 */
package io.evsavan.zalravio.paywall.presentation.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class CustomPaywallType : Parcelable {
    STORAGE,
    HD
}
