/*
 * Builds one-line diagnostic messages for snapshot code and sends them to the debug or error log,
 * doing nothing while the global enabled switch is off.
 */
package io.evsavan.zalravio.snapshot.domain.util

import io.evsavan.common.log.logE
import io.evsavan.common.log.logde

object SnapshotLogHelper {
    private const val PREFIX = "SNAPSHOT"

    /**
     * Volatile, so a toggle made on one thread is seen by loggers running on others.
     */
    @Volatile
    var enabled: Boolean = false

    fun debug(
        scope: String,
        event: String,
        requestId: String? = null,
        vararg params: Pair<String, Any?>
    ) {
        if (!enabled) return

        logde(buildMessage(scope, event, requestId, params))
    }

    fun error(
        scope: String,
        event: String,
        message: String? = null,
        requestId: String? = null,
        vararg params: Pair<String, Any?>
    ) {
        if (!enabled) return

        val logMessage = buildMessage(scope, event, requestId, params)

        // A blank reason is dropped just like null, so no empty reason= suffix appears.
        if (message.isNullOrBlank()) {
            logE(logMessage)
        } else {
            logE("$logMessage reason=$message")
        }
    }

    private fun buildMessage(
        scope: String,
        event: String,
        requestId: String?,
        params: Array<out Pair<String, Any?>>
    ): String = buildString {
        if (!enabled) return@buildString

        append("$PREFIX/$scope")
        append(" event=$event")

        if (!requestId.isNullOrBlank()) {
            append(" requestId=$requestId")
        }

        // Params keep their call order: debug("Repo", "start", "r1", "id" to 5) yields
        // SNAPSHOT/Repo event=start requestId=r1 id=5, and a null value prints as null.
        params.forEach { (key, value) ->
            append(" $key=$value")
        }
    }
}
