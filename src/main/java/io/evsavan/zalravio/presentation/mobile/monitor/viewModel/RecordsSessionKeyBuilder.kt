/*
 * Builds a records session key; the date must be non-null, since a null date throws
 * NullPointerException at the !!, while the other fields may be null.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import java.util.Date

private fun buildRecordsSessionKey(
    date: Date?,
    deviceId: String?,
    sdCardName: String?,
    isRemoteMode: Boolean,
): MonitorViewModel.RecordsSessionKey = MonitorViewModel.RecordsSessionKey(
    deviceId = deviceId,
    date = date!!,
    sdCardName = sdCardName,
    isRemoteMode = isRemoteMode
)
