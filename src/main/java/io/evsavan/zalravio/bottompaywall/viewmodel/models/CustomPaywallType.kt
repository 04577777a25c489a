/*
 * Lists the three paywall variants that PaywallDataFactory turns into content.
 */
package io.evsavan.zalravio.bottompaywall.viewmodel.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class CustomPaywallType : Parcelable {
    MAIN, STORAGE, HD;
}
