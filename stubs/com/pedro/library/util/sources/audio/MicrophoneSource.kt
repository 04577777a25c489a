// Stand-in for RootEncoder (com.github.pedroSG94.RootEncoder), which is not served here.
package com.pedro.library.util.sources.audio

class MicrophoneSource {
    var isMuted = false
        private set

    fun mute() {
        isMuted = true
    }

    fun unMute() {
        isMuted = false
    }
}
