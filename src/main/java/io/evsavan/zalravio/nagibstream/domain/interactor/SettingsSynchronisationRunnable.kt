/*
 * Runs a settings synchronisation loop on the interactor's processing handler, reposting itself
 * every 250 ms once it has been posted the first time. Each tick first consumes the results left
 * in setRemoteSettingsResult and getRemoteSettingResult. It then applies every locally pending
 * setting flow to the device and rewrites it as accepted. Finally it decides whether to start a
 * FetchRemoteSettings or SendRemoteSettings coroutine on interactor.scope; both receive this
 * runnable. The jobs, timestamps and needSetRemoteSettingsCounter together keep at most one fetch
 * and one upload active, throttled, and retried until an upload succeeds.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logD
import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsArchiveRecordingValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLensValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQualityValue
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState
import io.evsavan.videos.avprocessing.NagibCloud
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Not thread-confined by itself: the result fields are public vars shared with the launched
 * coroutines, while all other state is touched only inside run on the handler thread.
 */
class SettingsSynchronisationRunnable(private val interactor: NagibStreamInteractor): Runnable {
    /**
     * Delay between ticks, so every interval below is effectively rounded up to a multiple of 250
     * ms.
     */
    private val iterationIntervalMs = 250L
    /**
     * A new fetch needs more than 5 s since the last attempt, so a fetch that produced no result
     * is retried about every 5.25 s.
     */
    private val getRemoteSettingsMinIntervalMs = 5000L
    /**
     * A fetch is due 15 s after the last received result; for example, a result at t=0 makes the
     * next fetch start at the first tick at or after t=15000.
     */
    private val getRemoteSettingsMaxIntervalMs = 15000L
    /**
     * Upload attempts are spaced at least 1 s apart, counted from the last launch, not from its
     * completion.
     */
    private val setRemoteSettingsMinIntervalMs = 1000L

    /**
     * Null means no outcome waiting. True consumes one owed upload, while false is only cleared,
     * so the counter stays positive and the upload is repeated.
     */
    var setRemoteSettingsResult: Boolean? = null
    /**
     * Holds a settings version and the fetched CameraSettings; applied and cleared on the next
     * tick.
     */
    var getRemoteSettingResult: Pair<Int, CameraSettings>? = null
    /**
     * Number of uploads still owed to the server, at most 2 as set below.
     */
    var needSetRemoteSettingsCounter = 0
    /**
     * Updated only when a fetch result arrives, so failed fetches do not postpone the 15 s
     * schedule.
     */
    private var lastGetRemoteSettingsMs = 0L
    private var lastTryGetRemoteSettingsMs = 0L
    private var lastTrySetRemoteSettingsMs = 0L
    private var getRemoteSettingsJob: Job? = null
    private var setRemoteSettingsJob: Job? = null

    override fun run() {
        val currentTimeMs = System.currentTimeMillis()
        var changed = false
        if (setRemoteSettingsResult != null) {
            if (setRemoteSettingsResult == true) {
                needSetRemoteSettingsCounter -= 1
            }
            setRemoteSettingsResult = null
        }
        // The fetch result is applied before the pending blocks below, so anything it leaves
        // pending is handled in this same tick.
        getRemoteSettingResult?.let {
            lastGetRemoteSettingsMs = currentTimeMs
            // Incomplete remote settings are pushed back with the full local set
            changed = it.second.motion == null || it.second.torch == null || it.second.mic == null ||
                    it.second.wiFiOnly == null || it.second.motion == null || it.second.quality == null ||
                    it.second.lens == null || it.second.archive == null
            logD("NagibStreamInteractor", "setRemoteSettings from HTTP version=${it.first} ${it.second}" )
            interactor.setRemoteSettingsUnsafe(it.first, it.second)
            getRemoteSettingResult = null
        }

        // Also skipped while an unconsumed result exists, so a second fetch cannot overwrite the
        // first before it is applied.
        if (currentTimeMs - lastGetRemoteSettingsMs >= getRemoteSettingsMaxIntervalMs &&
            currentTimeMs - lastTryGetRemoteSettingsMs > getRemoteSettingsMinIntervalMs &&
            getRemoteSettingsJob?.isActive != true &&
            getRemoteSettingResult == null) {

            lastTryGetRemoteSettingsMs = currentTimeMs
            getRemoteSettingsJob = interactor.scope.launch {
                FetchRemoteSettings(this@SettingsSynchronisationRunnable, interactor).run()
            }
        }

        // Each block below follows one pattern: try the change, then mark the flow accepted with
        // the value read back from the device rather than the requested one, so a failed change
        // reports the real state and still triggers an upload.
        if (interactor.audioEnabledSettingFlow.value.state == CameraSettingsValueState.pending) {
            logD("NagibStreamInteractor", "apply mic to ${interactor.audioEnabledSettingFlow.value.value}")
            try {
                interactor.changeAudioEnabledState(interactor.audioEnabledSettingFlow.value.value)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            interactor.audioEnabledSettingFlow.value = CameraSettingsBoolValue(
                CameraSettingsValueState.accepted,
                interactor.nagibProcessing.cloud.isAudioEnabled
            )
            changed = true
        }

        if (interactor.torchEnabledSettingFlow.value.state == CameraSettingsValueState.pending) {
            logD("NagibStreamInteractor", "apply torch to ${interactor.torchEnabledSettingFlow.value.value}")
            // A thrown exception is recorded and the torch is reported as off.
            val value: Boolean = try {
                interactor.changeTorchEnabled(interactor.torchEnabledSettingFlow.value.value)
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                false
            }
            interactor.torchEnabledSettingFlow.value = CameraSettingsBoolValue(
                CameraSettingsValueState.accepted,
                value
            )
            changed = true
        }

        if (interactor.motionDetectionEnabledSettingFlow.value.state == CameraSettingsValueState.pending) {
            logD("NagibStreamInteractor", "apply motionDetection to ${interactor.motionDetectionEnabledSettingFlow.value.value}")
            try {
                interactor.changeMotionDetection(interactor.motionDetectionEnabledSettingFlow.value.value)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Turning motion detection off while archive mode is motion demotes the archive to
            // always and marks it pending; the archive block further down applies it in this same
            // tick.
            if (!interactor.motionDetectionEnabledSettingFlow.value.value &&
                interactor.archiveRecordingFlow.value.value == ArchiveRecording.motion) {
                interactor.archiveRecordingFlow.value = CameraSettingsArchiveRecordingValue(
                    CameraSettingsValueState.pending,
                    ArchiveRecording.always
                )
            }
            interactor.motionDetectionEnabledSettingFlow.value = CameraSettingsBoolValue(
                CameraSettingsValueState.accepted,
                interactor.motionDetectionEnabled
            )
            // Called after the flow update so the detector sees the accepted value, not the
            // request.
            interactor.updateMovementDetector(
                interactor.recordingEnabledSettingFlow.value.value,
                interactor.motionDetectionEnabledSettingFlow.value.value
            )
            changed = true
        }

        if (interactor.videoQualitySettingFlow.value.state == CameraSettingsValueState.pending) {
            logD("NagibStreamInteractor", "apply videoQuality to ${interactor.videoQualitySettingFlow.value.value}")
            // Only the quality changes here; rotation and current lens facing are passed
            // unchanged. The accepted value is converted back from the quality actually in use.
            try {
                interactor.setVideoConfiguration(
                    interactor.remoteToLocalQuality(interactor.videoQualitySettingFlow.value.value),
                    interactor.videoRotation, interactor.cameraLensFacing
                )
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            interactor.videoQualitySettingFlow.value = CameraSettingsQualityValue(
                CameraSettingsValueState.accepted,
                interactor.localToRemoteQuality(interactor.videoQuality)
            )
            changed = true
        }

        if (interactor.wifiOnlyEnabledSettingFlow.value.state == CameraSettingsValueState.pending) {
            logD("NagibStreamInteractor", "apply wifiOnly to ${interactor.wifiOnlyEnabledSettingFlow.value.value}")
            // Plain assignment with no device call, so it cannot fail.
            interactor.wifiOnlyEnabled = interactor.wifiOnlyEnabledSettingFlow.value.value
            interactor.wifiOnlyEnabledSettingFlow.value = CameraSettingsBoolValue(
                CameraSettingsValueState.accepted, interactor.wifiOnlyEnabled,
            )
            changed = true
        }

        if (interactor.recordingEnabledSettingFlow.value.state == CameraSettingsValueState.pending) {
            logD("NagibStreamInteractor", "apply recording to ${interactor.recordingEnabledSettingFlow.value.value}")
            try {
                interactor.changeRecordingEnabled(interactor.recordingEnabledSettingFlow.value.value, interactor.archiveRecordingFlow.value.value)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Recording state is recomputed from the cloud sending mode and video state; the
            // accepted flag is true exactly when the sending mode is not None.
            interactor.recordingStateFlow.value = interactor.calculateRecordingState(
                interactor.nagibProcessing.cloud.sendingMode, interactor.nagibProcessing.videoRecordingState)
            interactor.recordingEnabledSettingFlow.value = CameraSettingsBoolValue(
                CameraSettingsValueState.accepted, interactor.nagibProcessing.cloud.sendingMode != NagibCloud.SendingMode.None
            )
            interactor.updateMovementDetector(
                interactor.recordingEnabledSettingFlow.value.value,
                interactor.motionDetectionEnabledSettingFlow.value.value
            )
            changed = true
        }

        if (interactor.selectedLensSettingFlow.value.state == CameraSettingsValueState.pending) {
            logD("NagibStreamInteractor", "apply selectedLens to ${interactor.selectedLensSettingFlow.value.value}")
            try {
                interactor.setVideoConfiguration(interactor.videoQuality, interactor.videoRotation,
                    interactor.remoteLensToLocalLensFacing(interactor.selectedLensSettingFlow.value.value))
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }

            // The supported lens list from the pending value is carried over, since only the
            // selected lens is replaced.
            interactor.selectedLensSettingFlow.value = CameraSettingsLensValue(
                CameraSettingsValueState.accepted, interactor.localLensFacingToRemoteLens(interactor.cameraLensFacing),
                interactor.selectedLensSettingFlow.value.supported
            )
            changed = true
        }

        if (interactor.motionAreaSettingFlow.value.state == CameraSettingsValueState.pending) {
            logD("NagibStreamInteractor", "apply motionArea to ${interactor.motionAreaSettingFlow.value.value}")
            try {
                interactor.changeMotionArea(interactor.motionAreaSettingFlow.value.value)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Unlike most flows, this one keeps the requested value when accepted, even if
            // changeMotionArea threw.
            interactor.motionAreaSettingFlow.value = interactor.motionAreaSettingFlow.value.copy(
                state = CameraSettingsValueState.accepted
            )
            changed = true
        }

        if (interactor.motionSensitivitySettingFlow.value.state == CameraSettingsValueState.pending) {
            logD("NagibStreamInteractor", "apply motionSensitivity to ${interactor.motionSensitivitySettingFlow.value.value}")
            try {
                interactor.changeMotionSensitivity(interactor.motionSensitivitySettingFlow.value.value)
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            interactor.motionSensitivitySettingFlow.value = interactor.motionSensitivitySettingFlow.value.copy(
                state = CameraSettingsValueState.accepted
            )
            changed = true
        }

        if (interactor.archiveRecordingFlow.value.state == CameraSettingsValueState.pending) {
            logD("NagibStreamInteractor", "apply archiveRecording to ${interactor.archiveRecordingFlow.value.value}")
            // Motion-triggered archiving without motion detection is demoted to always before it
            // is applied, so changeRecordingEnabled receives the demoted value.
            if (interactor.archiveRecordingFlow.value.value == ArchiveRecording.motion &&
                !interactor.motionDetectionEnabledSettingFlow.value.value) {
                interactor.archiveRecordingFlow.value = CameraSettingsArchiveRecordingValue(
                    CameraSettingsValueState.pending,
                    ArchiveRecording.always
                )
            }
            try {
                interactor.changeRecordingEnabled(interactor.recordingEnabledSettingFlow.value.value, interactor.archiveRecordingFlow.value.value)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            interactor.recordingStateFlow.value = interactor.calculateRecordingState(
                interactor.nagibProcessing.cloud.sendingMode, interactor.nagibProcessing.videoRecordingState)
            interactor.archiveRecordingFlow.value = CameraSettingsArchiveRecordingValue(
                CameraSettingsValueState.accepted, interactor.archiveRecordingFlow.value.value
            )
            changed = true
        }

        // Without a settings version nothing is uploaded and the counter is left as is, so owed
        // uploads wait until a version exists.
        if ((changed || needSetRemoteSettingsCounter > 0) && interactor.settingsVersion != null) {
            val inProgress = setRemoteSettingsJob?.isActive == true
            // A change during a running upload needs one more upload after it
            if (changed && inProgress) {
                // Example: an upload is in flight and a change happens, so the counter becomes 2.
                // That upload succeeds and drops it to 1, and the next allowed tick uploads the
                // new values and reaches 0.
                needSetRemoteSettingsCounter = 2
            } else {
                needSetRemoteSettingsCounter = maxOf(needSetRemoteSettingsCounter, 1)
            }

            // The result check also waits until the previous upload's outcome has been consumed at
            // the top of a tick, so the counter is never decremented for the wrong upload.
            if (currentTimeMs - lastTrySetRemoteSettingsMs >= setRemoteSettingsMinIntervalMs &&
                !inProgress && setRemoteSettingsResult == null) {

                // A snapshot of every flow at this moment; changes made later are covered by the
                // counter, not by this upload.
                val settings = CameraSettings(
                    recording = interactor.recordingEnabledSettingFlow.value,
                    torch = interactor.torchEnabledSettingFlow.value,
                    mic = interactor.audioEnabledSettingFlow.value,
                    wiFiOnly = interactor.wifiOnlyEnabledSettingFlow.value,
                    motion = interactor.motionDetectionEnabledSettingFlow.value,
                    quality = interactor.videoQualitySettingFlow.value,
                    lens = interactor.selectedLensSettingFlow.value,
                    motionSensitivity = interactor.motionSensitivitySettingFlow.value,
                    motionArea = interactor.motionAreaSettingFlow.value,
                    archive = interactor.archiveRecordingFlow.value
                )

                // Recorded before launch, so a failing upload is retried no sooner than 1 s later.
                lastTrySetRemoteSettingsMs = currentTimeMs
                setRemoteSettingsJob = interactor.scope.launch {
                    SendRemoteSettings(this@SettingsSynchronisationRunnable, settings, interactor).run()
                }
            }
        }

        // Reposting is the last step, so an exception escaping any earlier step ends the loop.
        interactor.processingHandler.postDelayed(this, iterationIntervalMs)
    }
}
