/*
 * Two paywall variants that can travel through a Parcel, written as the constant's name and read
 * back by looking that name up with valueOf.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.viewmodel

import android.os.Parcel
import android.os.Parcelable

enum class CustomPaywallType : Parcelable {
    STORAGE,
    HD;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written by name rather than ordinal, so reordering constants is harmless but renaming
        // one breaks reading older parcels.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomPaywallType> = object : Parcelable.Creator<CustomPaywallType> {
            override fun createFromParcel(parcel: Parcel): CustomPaywallType {
                return CustomPaywallType.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CustomPaywallType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
