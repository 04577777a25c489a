/*
 * Describes how the monitor starts: over a selected time range, live, or from an archive time,
 * optionally tied to a camera destination. The sealed class is Parcelable, so a mode can be passed
 * through a Bundle or saved state. Selection and Archive override toString to print their
 * epoch-millisecond fields as readable timestamps for logs.
 */
package io.evsavan.zalravio.monitor.presentation.model

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination

@Parcelize
@Immutable
sealed class MonitorInitMode : Parcelable {
    data class Selection(
        val startTime: Long,
        val endTime: Long,
    ) : MonitorInitMode() {
        override fun toString(): String = "Selection(" +
                "startTime=${startTime.toReadableDateTime()}, endTime=${endTime.toReadableDateTime()})"
    }

    data class Live(
        val cameraDestination: ApplicationDestination.Camera? = null,
    ) : MonitorInitMode()

    data class Archive(
        val initialTime: Long,
        val cameraDestination: ApplicationDestination.Camera? = null,
    ) : MonitorInitMode() {
        override fun toString(): String =
            "Archive(initialTime=${initialTime.toReadableDateTime()}, cameraDestination=$cameraDestination)"
    }
}

/**
 * Uses the US locale and the default time zone; for example, 0L in UTC prints as 1970-01-01
 * 00:00:00.000.
 */
private fun Long.toReadableDateTime(): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(this))
