/*
 * Records each recording and encoding step as a Crashlytics log line, which Crashlytics attaches
 * to the next crash or non-fatal report sent from the session.
 */
package io.evsavan.videos.presentation.features.cameraphone

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Leaves the recording and encoding steps as Crashlytics breadcrumbs, so an encoder failure
 * recorded later shows the order of starts, stops and errors that led to it.
 */
class EncoderNullPointerExceptionLogger {

    fun onStartRecording() = log("start recording")

    fun onStartEncodeAudio() = log("start encode audio")

    fun onEncodeAudioError() = log("encode audio error")

    fun onStartEncodeVideo() = log("start encode video")

    fun onEncodeVideoError() = log("encode video error")

    fun onStopRecordingInternal() = log("stop recording internal")

    fun onStopRecording() = log("stop recording")

    fun onClearedUseCase() = log("use case cleared")

    /**
     * Every step gets the same prefix, so these lines can be picked out among the app's other
     * Crashlytics logs.
     */
    private fun log(step: String) {
        FirebaseCrashlytics.getInstance().log("AudioVideoCapture: $step")
    }
}
