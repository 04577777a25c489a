/*
 * Carries video and audio encoder settings as one Parcelable so they can be passed between
 * components or processes. StreamingConfig serializes itself by having Video and then Audio write
 * into the same Parcel back to back, with no length or marker between them, and its CREATOR reads
 * them back in that same order. Each nested class writes flat primitives, so a field added to one
 * writeToParcel must be read at the same position in its createFromParcel, or every later value
 * shifts.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import android.media.MediaRecorder
import android.os.Parcel
import android.os.Parcelable
import android.util.Size

data class StreamingConfig(
    val video: Video,
    val audio: Audio
): Parcelable{

    data class Video(
        val resolution: Size,
        val bitRate: Int,
        val frameRate: Int,
        val iFrameInterval: Int
    ): Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here is the wire format: Size first, then bitRate, frameRate and
         * iFrameInterval, which createFromParcel reads back in exactly that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeSize(resolution)
                writeInt(bitRate)
                writeInt(frameRate)
                writeInt(iFrameInterval)
            }
        }

        companion object CREATOR : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                return Video(
                    resolution = parcel.readSize(),
                    bitRate = parcel.readInt(),
                    frameRate = parcel.readInt(),
                    iFrameInterval = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Audio(
        val channelCount: Int,
        val bitRate: Int,
        val sampleRate: Int,
        val isEnabled: Boolean,
        val recordSource: Int = MediaRecorder.AudioSource.MIC
    ): Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel){
                writeInt(channelCount)
                writeInt(bitRate)
                writeInt(sampleRate)
                // The flag travels as an int, and reading treats any non-zero value as true, so 1
                // becomes true and 0 becomes false.
                writeInt(if(isEnabled) 1 else 0)
                writeInt(recordSource)
            }
        }

        companion object CREATOR : Parcelable.Creator<Audio> {
            override fun createFromParcel(parcel: Parcel): Audio {
                return Audio(
                    channelCount = parcel.readInt(),
                    bitRate = parcel.readInt(),
                    sampleRate = parcel.readInt(),
                    isEnabled = parcel.readInt() != 0,
                    recordSource = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Audio?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Video is written before Audio because createFromParcel expects Video's fields first. Both
     * nested writers get flags of 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            video.writeToParcel(dest, 0)
            audio.writeToParcel(dest, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<StreamingConfig> {
        override fun createFromParcel(parcel: Parcel): StreamingConfig {
            return StreamingConfig(
                video = Video.createFromParcel(parcel),
                audio = Audio.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StreamingConfig?> {
            return arrayOfNulls(size)
        }
    }
}
