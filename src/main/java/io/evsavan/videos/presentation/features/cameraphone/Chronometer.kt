/*
 * Keeps a start time and a self-reposting runnable on a main-looper handler. start() records the
 * time and schedules the first tick one second later, each tick calls the listener and schedules
 * the next, and stop() removes the pending tick.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils

/**
 * Counts the time since start() and ticks the listener once a second on the main thread, without a
 * view of its own (the stream button shows its text).
 */
class Chronometer {

    fun interface OnChronometerTickListener {
        fun onChronometerTick(chronometer: Chronometer)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var startedAt = 0L
    private var listener: OnChronometerTickListener? = null

    var isRunning = false
        private set

    /**
     * Each run posts itself again, so ticks continue until stop() or start() removes the pending
     * one; with no listener set it still keeps ticking.
     */
    private val tick = object : Runnable {
        override fun run() {
            listener?.onChronometerTick(this@Chronometer)
            handler.postDelayed(this, 1000)
        }
    }

    fun setOnChronometerTickListener(listener: OnChronometerTickListener?) {
        this.listener = listener
    }

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
        isRunning = true
        // Removing first means a second start() restarts the count without leaving two tick chains
        // running.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000)
    }

    fun stop() {
        // stop() leaves startedAt as it is, so getFormattedString keeps measuring from the last
        // start; for example, 3725 seconds after it, the result is 1:02:05.
        isRunning = false
        handler.removeCallbacks(tick)
    }

    /** Elapsed time as MM:SS, or H:MM:SS from one hour on. */
    fun getFormattedString(): String =
        DateUtils.formatElapsedTime((SystemClock.elapsedRealtime() - startedAt) / 1000)
}
