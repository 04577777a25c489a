/*
 * Gathers a local camera's separate state streams into one State snapshot and keeps a list of
 * paired monitors, both exposed as StateFlows. On construction, init starts the inherited
 * listenCamera and then listenLocalCamera, which launches one collector per camera flow in the
 * inherited scope. Each collector writes a single field of the snapshot, so the snapshot always
 * holds the latest value of each stream. View actions either call the camera directly or, for
 * paired monitors, run in launched coroutines that then replace the list value.
 */
package io.evsavan.zalravio.nagibstream.presentation

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.common.log.logD
import io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone.LocalCamera
import io.evsavan.zalravio.nagibstream.domain.interactor.RecordingState
import io.evsavan.zalravio.nagibstream.domain.models.CacheInfo
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.models.PairedMonitor
import io.evsavan.videos.avprocessing.NagibCloud
import io.evsavan.videos.avprocessing.NagibMotionDetector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.beryukhov.reactivenetwork.Connectivity

class LocalCameraRepository(
    private val camera: LocalCamera,
    analyticsSender: IAnalyticsSender
) : CameraRepository(
    camera as ICamera,
    analyticsSender = analyticsSender
) {

    /**
     * Only this class writes the list, in deletePairedMonitor and updatePairedMonitorList; readers
     * get the read-only view below.
     */
    private val _pairedMonitorsListStateFlow = MutableStateFlow<List<PairedMonitor>>(emptyList())
    val pairedMonitorsStateFlow: StateFlow<List<PairedMonitor>> =
        _pairedMonitorsListStateFlow.asStateFlow()

    private val _localCameraStateFlow = MutableStateFlow(State())
    val localCameraStateFlow: MutableStateFlow<State> = _localCameraStateFlow

    init {
        listenCamera(camera)
        listenLocalCamera(camera)
    }

    private fun listenLocalCamera(camera: LocalCamera) {
        // collect suspends for as long as its flow stays active, so each stream needs its own
        // launch; a single coroutine would never reach the second collect.
        scope.launch {
            camera.recordingStateFlow.collect {
                onCameraRecordingStateChanged(it)
            }
        }
        scope.launch {
            camera.motionStateFlow.collect {
                onMotionStateChanged(it)
            }
        }
        scope.launch {
            camera.bufferStateFlow.collect {
                onBufferStateChanged(it)
            }
        }
        scope.launch {
            camera.getNetworkConnectivityStateFlow().collect {
                onNetworkConnectivityChanged(it)
            }
        }
        scope.launch {
            camera.cloudConnectionStateFlow.collect {
                onCloudConnectionStateChanged(it)
            }
        }
        scope.launch {
            camera.viewersCountFlow.collect {
                onViewersCountChanged(it)
            }
        }
    }

    private fun onCameraRecordingStateChanged(state: RecordingState) {
        logD(TAG, "onRecordingStateChanged $state")
        // update retries its copy until it applies atomically, so collectors changing different
        // fields at once do not overwrite each other's changes.
        _localCameraStateFlow.update {
            it.copy(recordingState = state)
        }
    }

    private fun onMotionStateChanged(motionState: NagibMotionDetector.MotionState) {
        _localCameraStateFlow.update {
            it.copy(motionState = motionState)
        }
    }

    private fun onBufferStateChanged(bufferState: CacheInfo) {
        _localCameraStateFlow.update {
            it.copy(bufferState = bufferState)
        }
    }

    private fun onNetworkConnectivityChanged(connectivity: Connectivity) {
        _localCameraStateFlow.update {
            it.copy(networkConnectivity = connectivity)
        }
    }

    private fun onCloudConnectionStateChanged(state: NagibCloud.ConnectionState) {
        _localCameraStateFlow.update {
            it.copy(
                cloudConnectionState = state
            )
        }
    }

    private fun onViewersCountChanged(count: Int) {
        _localCameraStateFlow.update {
            it.copy(viewersCount = count)
        }
    }

    /**
     * Forwards to the camera on the caller's thread, with no launch and no change to the snapshot
     * here.
     */
    fun onViewClearBufferClicked() {
        camera.clearBuffer()
    }

    fun onViewDeleteArchiveClicked() {
        camera.deleteArchive()
    }

    fun deletePairedMonitor(monitorDeviceId: String) {
        scope.launch {
            // the monitor must be present in the current pairs list
            pairedMonitorsStateFlow.value.find {
                it.deviceId == monitorDeviceId
            } ?: error("monitor device id not found in pairs list")

            // The call takes no id; monitorDeviceId only decides which entries leave the local
            // list.
            camera.deletePairedMonitor()
            val pairedMonitors = pairedMonitorsStateFlow.value.toMutableList()
            // Removes every entry with that id, so duplicates all go: for the ids A, B, A and an
            // id of A, the list becomes B.
            pairedMonitors.removeAll {
                it.deviceId == monitorDeviceId
            }
            _pairedMonitorsListStateFlow.value = pairedMonitors
        }
    }

    fun updatePairedMonitorList() {
        scope.launch {
            // Replaces the whole list with the camera's result, with no merging of the old
            // entries.
            _pairedMonitorsListStateFlow.value = camera.getPairedMonitors()
        }
    }


    /**
     * These defaults are what observers see until each camera flow first emits: Unknown motion,
     * CacheInfo(0,0), Stopped recording and cloud connection, and zero viewers.
     */
    data class State(
        val motionState: NagibMotionDetector.MotionState = NagibMotionDetector.MotionState.Unknown,
        val bufferState: CacheInfo = CacheInfo(0,0),
        val networkConnectivity: Connectivity = Connectivity(),
        val recordingState: RecordingState = RecordingState.Stopped,
        val cloudConnectionState: NagibCloud.ConnectionState = NagibCloud.ConnectionState.Stopped,
        val viewersCount: Int = 0,
    )

    companion object {
        private const val TAG: String = "LocalCameraViewModel"
    }
}
