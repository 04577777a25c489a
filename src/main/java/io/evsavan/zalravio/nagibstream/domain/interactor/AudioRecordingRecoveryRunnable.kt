/*
 * Runnable with an empty run method and a fixed 5000-millisecond interval field.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

class AudioRecordingRecoveryRunnable(
) : Runnable {

    private val iterationIntervalMs: Long = 5000

    override fun run() {
    }
}
