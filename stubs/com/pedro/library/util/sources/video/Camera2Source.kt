// Stand-in for RootEncoder (com.github.pedroSG94.RootEncoder), which is not served here.
// Holds the camera choice and lantern state; no frames are captured.
package com.pedro.library.util.sources.video

import android.content.Context

class Camera2Source(private val context: Context) {
    var isFrontCamera = false
        private set
    var isLanternEnabled = false
        private set

    fun switchCamera() {
        isFrontCamera = !isFrontCamera
    }

    fun enableLantern() {
        isLanternEnabled = true
    }

    fun disableLantern() {
        isLanternEnabled = false
    }
}
