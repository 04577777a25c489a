/*
 * Loads details of the selected camera for the about-camera screen and works out whether its app
 * needs an update. Construction takes the selected camera's repository and starts a check at once
 * through init. checkCameraUpdates can be called again to repeat the check. Each check marks the
 * state Checking and fetches remote info by camera id. It then either fills the screen state with
 * the device fields and a derived update status, or emits CheckFailed.
 */
package io.evsavan.zalravio.nagibstream.presentation.aboutCamera

import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.zalravio.appcomponent.data.models.CameraInfoResponse
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.IRemoteDeviceInfoRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class AboutCameraViewModel @Inject constructor(
    cameraManagementRepository: ICameraManagementRepository,
    private val remoteDeviceInfoRepository: IRemoteDeviceInfoRepository
) : BaseViewModel() {
    /**
     * With no camera selected, construction fails with IllegalStateException, so the view model
     * cannot exist without a camera repository.
     */
    private val cameraRepository: CameraRepository = cameraManagementRepository.selectedCameraRepository
        ?: throw IllegalStateException("CameraInfoVM. No camera selected")

    private val _screenStateFlow = MutableStateFlow(AboutCameraScreenState())
    val screenStateFlow: StateFlow<AboutCameraScreenState> = _screenStateFlow.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped
     * rather than kept for a later collector.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    sealed interface Event {
        data object CheckFailed : Event
    }

    init {
        checkCameraUpdates()
    }

    fun checkCameraUpdates() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Each update copies the current value, so fields not named keep what earlier
                // checks set.
                _screenStateFlow.value = _screenStateFlow.value.copy(
                    updateStatus = UpdateStatus.Checking
                )
                // A failed lookup becomes null through getOrNull and takes the else branch below.
                val deviceInfo = remoteDeviceInfoRepository.getRemoteCameraInfo(
                    cameraId = cameraRepository.getCameraId()
                ).getOrNull()

                if (deviceInfo != null) {
                    _screenStateFlow.value = _screenStateFlow.value.copy(
                        softwareVersion = deviceInfo.application?.version,
                        deviceId = deviceInfo.deviceId,
                        deviceModel = deviceInfo.deviceModel,
                        platform = getDevicePlatform(deviceInfo),
                        deviceName = deviceInfo.name,
                        updateStatus = calculateUpdateStatus(deviceInfo)
                    )
                } else {
                    // On failure the status becomes UpToDate and the device fields keep their
                    // previous values; only the CheckFailed event tells the screen the check did
                    // not succeed.
                    _screenStateFlow.value = _screenStateFlow.value.copy(
                        updateStatus = UpdateStatus.UpToDate
                    )
                    _events.emit(Event.CheckFailed)
                }
            }
        }
    }

    /**
     * Matching is exact: "iOS" and "Android" map to Mobile, any other string, including "android",
     * maps to Hardware, and a missing platform gives null. An IllegalArgumentException raised
     * while building either case is recorded to Crashlytics and also gives null.
     */
    private fun getDevicePlatform(deviceInfo: CameraInfoResponse) = try {
        deviceInfo.application?.platform?.let {
            when (it) {
                "iOS", "Android" -> AboutCameraScreenState.Platform.Mobile(it)
                else -> AboutCameraScreenState.Platform.Hardware(it)
            }
        }
    } catch (ia: IllegalArgumentException) {
        FirebaseCrashlytics.getInstance().recordException(ia)
        null
    }

    /**
     * A missing platform or version, no recommended version, or an unparseable one gives
     * FailToCheck. Device "1.4.2" against recommended "1.5" differs at the minor part, 4 < 5,
     * giving UpdateAvailable("1.5"); a newer or equal version counts as UpToDate.
     */
    private fun calculateUpdateStatus(deviceInfo: CameraInfoResponse): UpdateStatus {
        val deviceAppVersion = deviceInfo.application?.version
        val deviceAppPlatform = deviceInfo.application?.platform
        if (deviceAppPlatform == null || deviceAppVersion == null) {
            return UpdateStatus.FailToCheck
        }

        val recommendedAppVersion = remoteDeviceInfoRepository.getRecommendedAppVersion(
            deviceAppPlatform
        ) ?: return UpdateStatus.FailToCheck

        val comparison = try {
            compareAppVersions(deviceAppVersion, recommendedAppVersion)
        } catch (ise: IllegalStateException) {
            return UpdateStatus.FailToCheck
        }
        return when (comparison) {
            AppVersionsComparisonResult.OLDER_FIRST -> UpdateStatus.UpdateAvailable(
                recommendedVersion = recommendedAppVersion
            )

            AppVersionsComparisonResult.NEWER_FIRST, AppVersionsComparisonResult.EQUAL -> UpdateStatus.UpToDate
        }
    }

    // Compares major, minor and patch; a missing part of the second version counts as 0
    private fun compareAppVersions(v1: String, v2: String): AppVersionsComparisonResult {
        val sanitizedVersion1 = parseVersion(v1)
        val sanitizedVersion2 = parseVersion(v2)
        // The first differing part decides: for "2.0.1" against "2.0" the patch 1 meets an
        // implicit 0, giving NEWER_FIRST.
        for ((index, element) in sanitizedVersion1.withIndex()) {
            val v2 = if (index <= sanitizedVersion2.lastIndex) sanitizedVersion2[index] else 0
            val res = element.compareTo(v2)
            if (res > 0) return AppVersionsComparisonResult.NEWER_FIRST
            if (res < 0) return AppVersionsComparisonResult.OLDER_FIRST
            if (index == 2) return AppVersionsComparisonResult.EQUAL
        }
        // Reached when the first version has fewer than three parts and all of them match, e.g.
        // "1.2" against "1.2.0"; its missing parts count as 0.
        if (sanitizedVersion2.drop(sanitizedVersion1.size).any { it > 0 }) {
            return AppVersionsComparisonResult.OLDER_FIRST
        }
        return AppVersionsComparisonResult.EQUAL
    }

    private enum class AppVersionsComparisonResult { EQUAL, NEWER_FIRST, OLDER_FIRST }

    @Suppress("SwallowedException")
    private fun parseVersion(version: String): List<Int> {
        return version.substringBefore('+')
            .split('.')
            .take(3)
            .map {
                try {
                    it.toInt()
                } catch (nfe: NumberFormatException) {
                    // A non-numeric part turns into IllegalStateException, which the caller
                    // reports as a failed check.
                    throw IllegalStateException("Parsing. App version $version is malformed")
                }
            }
    }
}
