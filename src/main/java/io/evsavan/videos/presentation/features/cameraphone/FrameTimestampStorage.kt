/*
 * Keeps in-memory debug frame records in separate video and audio lists, chosen by isVideo, newest
 * entry first.
 */
package io.evsavan.videos.presentation.features.cameraphone

object FrameTimestampStorage {
    private const val THRESHOLD  = 1000
    private val dataVideo = mutableListOf<FrameContextDebug>()
    private val dataAudio = mutableListOf<FrameContextDebug>()

    data class FrameContextDebug(val isVideo: Boolean, val prevPts: Long, val currentPts: Long, val time: Long, val size: Long)

    fun addFrame(frame: FrameContextDebug){
        val data = if(frame.isVideo) dataVideo else dataAudio
        // The cap is checked before adding and uses >, so a list grows to at most 1001 entries,
        // dropping the oldest (last) one each time.
        if(data.size > THRESHOLD)
            data.removeLast()
        data.add(0, frame)
    }

    fun clearAll(){
        dataVideo.clear()
        dataAudio.clear()
    }

    fun getVideoFrames(): List<FrameContextDebug> = dataVideo

    fun getAudioFrames(): List<FrameContextDebug> = dataAudio

}
