/*
 * Builds the display state for the settings screen of the currently selected camera and forwards
 * the user's toggles back to that camera's repository. The repository is resolved lazily, and
 * several child coroutines each collect one of its flows, copying their slice into one
 * MutableStateFlow that is exposed read-only. When camera control becomes enabled, device info is
 * fetched to fill in the software version. A camera must already be selected when this object is
 * constructed, because the state initializer reads the repository immediately.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.isChecked
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.toMonitorButtonState
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.IRemoteDeviceInfoRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CameraSettingsViewModel @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository,
    private val remoteDeviceInfoRepository: IRemoteDeviceInfoRepository,
    private val resourceManager: IResourceManager,
) : ViewModel() {

    /**
     * First accessed by the _state initializer during construction, so a missing selection throws
     * CameraIsNotSelectedException and the ViewModel cannot be created.
     */
    private val cameraRepository by lazy {
        cameraManagementRepository.selectedCameraRepository
            ?: throw CameraIsNotSelectedException()
    }

    /**
     * showStorageButton is computed once here and is never refreshed by any collector below.
     */
    private val _state = MutableStateFlow(
        CameraSettingsState(
            showStorageButton = cameraRepository.isLocalCamera(),
        )
    )
    val state: StateFlow<CameraSettingsState> = _state.asStateFlow()

    init {
        // Each child launch runs independently. There is no suspension between reading state.value
        // and writing the copy, so collectors on viewModelScope's main dispatcher do not overwrite
        // each other's fields.
        viewModelScope.launch {
            launch {
                _state.value = state.value.copy(
                    id = cameraRepository.getCameraId(),
                )
            }

            launch {
                cameraRepository.cameraNameStateFlow.collect { cameraName ->
                    _state.value = state.value.copy(
                        name = cameraName,
                    )
                }
            }

            launch {
                cameraRepository.hasPremiumStateFlow.collect { hasPremium ->
                    _state.value = state.value.copy(
                        hasPremium = hasPremium,
                    )
                }
            }

            // Only remote camera repositories provide this flow. For any other repository the safe
            // calls yield null, the coroutine ends at once, and locationAndRoom keeps its default.
            launch {
                (cameraRepository as? RemoteCameraRepository)?.cameraWithLocationAndRoom?.collect { cameraWithLocationAndRoom ->
                    var location = cameraWithLocationAndRoom?.locationTitle ?: ""
                    // For example, location "Home" and room "Kitchen" give "Home, Kitchen". A null
                    // location with room "Kitchen" gives ", Kitchen".
                    if (cameraWithLocationAndRoom?.roomTitle != null) {
                        location += ", ${cameraWithLocationAndRoom.roomTitle}"
                    }

                    _state.value = state.value.copy(
                        locationAndRoom = location
                    )
                }
            }

            launch {
                cameraRepository.isCameraControllingEnabledStateFlow
                    .collect { isCameraControllingEnabled ->
                        _state.value = state.value.copy(
                            cameraControlsAvailable = isCameraControllingEnabled,
                        )

                        // The fetch runs inside the collector, so later emissions wait until it
                        // finishes. Every true emission fetches again, and a false one leaves the
                        // last software version in place.
                        if (isCameraControllingEnabled) {
                            fetchCameraInfo()
                        }
                    }
            }

            launch {
                // A null settings value sets every field below to null and sets
                // motionDetectionSettingsAvailable to false.
                cameraRepository.cameraSettingsFlow.collect { cameraSettings ->
                    _state.value = state.value.copy(
                        videoQuality = cameraSettings?.quality?.value?.quality,
                        nightVision = cameraSettings?.torch?.toMonitorButtonState(),
                        audio = cameraSettings?.mic?.toMonitorButtonState(),
                        wifiOnly = cameraSettings?.wiFiOnly?.toMonitorButtonState(),
                        motionDetectionSettingsAvailable = (cameraSettings?.motionArea != null) || (cameraSettings?.motionSensitivity != null),
                        motionDetection = cameraSettings?.motion?.toMonitorButtonState(),
                        archiveRecording = when (cameraSettings?.archive?.value) {
                            // A missing archive value, or one not matched here, gives a null
                            // label.
                            ArchiveRecording.always -> resourceManager.getString(R.string.archive_recording_label_always)
                            ArchiveRecording.motion -> resourceManager.getString(R.string.archive_recording_label_on_motion)
                            ArchiveRecording.disabled -> resourceManager.getString(R.string.archive_recording_label_never)
                            else -> {
                                null
                            }
                        },
                    )
                }
            }
        }
    }

    fun isCameraLocal(): Boolean = cameraRepository.isLocalCamera()

    /**
     * The night vision and audio toggles pass no value, so the repository chooses the new setting.
     * Motion detection and wifi-only instead send a value computed from the displayed state.
     */
    fun nightVisionChanged() {
        cameraRepository.setNightVisionSetting()
    }

    fun audioChanged() {
        cameraRepository.setAudioSetting()
    }

    fun motionDetectionChanged() {
        // Sends the opposite of the displayed state, so a checked button sends false. If no
        // settings have arrived yet, the state is null and nothing is sent.
        state.value.motionDetection?.let {
            val isChecked = it.isChecked()
            cameraRepository.setMotionDetectionSetting(!isChecked)
        }
    }

    /**
     * Same rule as motion detection: sends the negation of the displayed state, or nothing while
     * it is null.
     */
    fun wifiOnlyChanged() {
        state.value.wifiOnly?.let {
            val isChecked = it.isChecked()
            cameraRepository.setWifiOnlySetting(!isChecked)
        }
    }

    /**
     * A failure is reported to Crashlytics and not rethrown. getOrNull then yields null, which
     * clears cameraSoftwareVersion.
     */
    private suspend fun fetchCameraInfo() {
        val response = remoteDeviceInfoRepository.getRemoteCameraInfo(cameraId = cameraRepository.getCameraId())
            .onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
            .getOrNull()
        _state.value = state.value.copy(
            cameraSoftwareVersion = response?.application?.version
        )
    }
}
