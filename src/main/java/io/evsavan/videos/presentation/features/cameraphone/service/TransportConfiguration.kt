/*
 * Holds the host, port and stream id for a streaming connection, and parcels them as a string, an
 * int and a string, read back in the same order.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import android.os.Parcel
import android.os.Parcelable

data class TransportConfiguration(
    val host: String,
    val port: Int,
    val streamId: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(host)
        parcel.writeInt(port)
        parcel.writeString(streamId)
    }

    companion object CREATOR : Parcelable.Creator<TransportConfiguration> {
        override fun createFromParcel(parcel: Parcel): TransportConfiguration {
            return TransportConfiguration(
                host = parcel.readString()!!,
                port = parcel.readInt(),
                streamId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TransportConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
