/*
 * Keeps one MonitorStateManager per camera id, so every caller asking for the same camera shares
 * one state object. The first get for an id creates the manager with the given initial settings
 * and a fresh trace id. Later calls return the cached manager and ignore their arguments. release
 * drops the entry, so the next get builds a new manager.
 */
package io.evsavan.zalravio.monitor.presentation.monitorStateManager

import io.evsavan.common.log.logde
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MonitorStateManagerProvider @Inject constructor() {
    /**
     * Entries stay until release is called for their camera id.
     */
    private var instances: MutableMap<String, MonitorStateManager> = LinkedHashMap()
    /**
     * The counter keeps trace ids distinct when the same camera is created twice in one
     * millisecond, as in moninit-cam1-2-… after moninit-cam1-1-….
     */
    private val traceCounter = AtomicInteger(0)

    fun get(
        cameraId: String,
        initialFullscreen: Boolean = false,
        initialMode: MonitorInitMode = MonitorInitMode.Live(),
    ): MonitorStateManager {
        // On a cache hit, initialFullscreen and initialMode have no effect; the passed mode is
        // only logged.
        val existing = instances[cameraId]
        if (existing != null) {
            if (MonitorInitDebugLogger.enabled) {
                logde(
                    "MonInit traceId=${existing.debugTraceId} stage=msm_get cacheHit=true " +
                        "cameraId=$cameraId passedInitialMode=$initialMode",
                )
            }
            return existing
        }
        val traceId = "moninit-$cameraId-${traceCounter.incrementAndGet()}-${System.currentTimeMillis()}"
        val created = MonitorStateManager(initialFullscreen, initialMode, traceId)
        instances[cameraId] = created
        if (MonitorInitDebugLogger.enabled) {
            logde(
                "MonInit traceId=$traceId stage=msm_get cacheHit=false cameraId=$cameraId " +
                    "initialFullscreen=$initialFullscreen initialMode=$initialMode",
            )
        }
        return created
    }

    fun release(cameraId: String) {
        // The trace id is read before removal so the log can name the manager. An unknown id logs
        // null and removes nothing.
        val traceId = instances[cameraId]?.debugTraceId
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=$traceId stage=msm_release cameraId=$cameraId")
        }
        instances.remove(cameraId)
    }
}
