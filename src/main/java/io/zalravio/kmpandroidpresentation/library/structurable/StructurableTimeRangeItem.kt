/*
 * Renders an editable time range as two tappable halves, each opening a platform 24-hour
 * TimePickerDialog. Stored times are "HH:mm" strings in the view model's schedule zone, and each
 * picker starts at that time shown in the device zone, using today's date in the schedule zone. On
 * confirm, the picked time is kept as device-local and the other end is converted to device-local
 * as well. Both are then passed to onChange with the device zone id. Two remembered flags decide
 * which dialog exists, and a DisposableEffect ties each dialog's lifetime to its flag.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import android.app.TimePickerDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import io.zalravio.kmpsharedpresentation.library.structurable.items.timerange.StructurableTimeRangeViewModel
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import io.evsavan.zalravio.ui.clickableNoIndication

@Composable
fun StructurableTimeRangeItem(
    viewModel: StructurableTimeRangeViewModel,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Each flag is true while its dialog should be showing, and the dialog's callbacks clear it.
    val editFrom = remember { mutableStateOf(false) }
    val editTo = remember { mutableStateOf(false) }
    val scheduleTz = viewModel.scheduleTimeZoneId

    if (editFrom.value) {
        // Keyed on Unit, this effect runs once each time the flag turns true. onDispose dismisses
        // the dialog when the flag goes false or the item leaves composition.
        DisposableEffect(Unit) {
            // An unparseable stored time starts the picker at 00:00 in the schedule zone,
            // converted to the device zone.
            val (bigInt, minuteInt) = wallInScheduleToDeviceHourMinute(
                wallInScheduleRaw = viewModel.fromTimeRaw,
                scheduleZoneId = scheduleTz,
            )
            val dialog = TimePickerDialog(
                context,
                { _, hour, minute ->
                    val stored = deviceLocalHhmm(hour, minute)
                    if (stored != viewModel.fromTimeRaw) {
                        // onChange receives both ends in device-local form, so the untouched "to"
                        // value is converted from the schedule zone first.
                        viewModel.onChange(
                            ZoneId.systemDefault().id,
                            stored,
                            wallInScheduleToDeviceHhmm(viewModel.toTimeRaw, scheduleTz),
                        )
                    }
                    editFrom.value = false
                },
                bigInt,
                minuteInt,
                true,
            )
            // Cancel or back clears the flag without calling onChange; after a confirm, clearing
            // it a second time has no further effect.
            dialog.setOnDismissListener { editFrom.value = false }
            dialog.show()
            onDispose { dialog.dismiss() }
        }
    }

    if (editTo.value) {
        DisposableEffect(Unit) {
            val (bigInt, minuteInt) = wallInScheduleToDeviceHourMinute(
                wallInScheduleRaw = viewModel.toTimeRaw,
                scheduleZoneId = scheduleTz,
            )
            val dialog = TimePickerDialog(
                context,
                { _, hour, minute ->
                    val stored = deviceLocalHhmm(hour, minute)
                    if (stored != viewModel.toTimeRaw) {
                        // This mirrors the "from" branch, converting the untouched "from" value
                        // instead.
                        viewModel.onChange(
                            ZoneId.systemDefault().id,
                            wallInScheduleToDeviceHhmm(viewModel.fromTimeRaw, scheduleTz),
                            stored,
                        )
                    }
                    editTo.value = false
                },
                bigInt,
                minuteInt,
                true,
            )
            dialog.setOnDismissListener { editTo.value = false }
            dialog.show()
            onDispose { dialog.dismiss() }
        }
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(36.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tapping a half sets its flag, and the next composition creates the matching dialog
        // effect above.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clickable { editFrom.value = true },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StructurableTextPropertiesText(viewModel.fromLabel)
            StructurableTextPropertiesText(properties = viewModel.fromTimeText)
        }
        VerticalDivider(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clickableNoIndication { editTo.value = true },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StructurableTextPropertiesText(viewModel.toLabel)
            StructurableTextPropertiesText(properties = viewModel.toTimeText)
        }
    }
}

/**
 * Exactly one colon and in-range numbers are required. "7:5" gives 7 to 5, while "24:00" or
 * "12:30:00" give null.
 */
private fun parseHhMm(raw: String): Pair<Int, Int>? {
    val parts = raw.trim().split(':')
    if (parts.size != 2) return null
    val hour = parts[0].toIntOrNull() ?: return null
    val minute = parts[1].toIntOrNull() ?: return null
    if (hour !in 0..23 || minute !in 0..59) return null
    return hour to minute
}

/**
 * An invalid zone id falls back to the device zone, and then conversion leaves the time unchanged.
 */
private fun scheduleZoneOrSystem(scheduleZoneId: String): ZoneId =
    runCatching { ZoneId.of(scheduleZoneId) }.getOrElse { ZoneId.systemDefault() }

/**
 * Both parts are zero-padded to two digits, so 7 and 5 become "07:05".
 */
private fun deviceLocalHhmm(hour: Int, minute: Int): String =
    hour.toString().padStart(2, '0') + ":" + minute.toString().padStart(2, '0')

/**
 * Wall HH:mm in [scheduleZoneId] → same instant shown in device local hour/minute for the picker.
 */
private fun wallInScheduleToDeviceHourMinute(
    wallInScheduleRaw: String,
    scheduleZoneId: String,
): Pair<Int, Int> {
    val (sh, sm) = parseHhMm(wallInScheduleRaw) ?: (0 to 0)
    val scheduleZone = scheduleZoneOrSystem(scheduleZoneId)
    val deviceZone = ZoneId.systemDefault()
    // Today's date in the schedule zone decides which offset applies, so results can shift across
    // daylight-saving changes. A wall time inside a spring-forward gap is moved later by
    // ZonedDateTime.of.
    val zdtDevice = ZonedDateTime.of(LocalDate.now(scheduleZone), LocalTime.of(sh, sm), scheduleZone)
        .withZoneSameInstant(deviceZone)
    return zdtDevice.hour to zdtDevice.minute
}

/**
 * Wall HH:mm in [scheduleZoneId] → device-local "HH:mm". An unparseable value is returned as is.
 */
private fun wallInScheduleToDeviceHhmm(wallInScheduleRaw: String, scheduleZoneId: String): String {
    // With a device in UTC, "18:30" in Asia/Tokyo (UTC+9) comes back as "09:30".
    if (parseHhMm(wallInScheduleRaw) == null) return wallInScheduleRaw
    val (hour, minute) = wallInScheduleToDeviceHourMinute(wallInScheduleRaw, scheduleZoneId)
    return deviceLocalHhmm(hour, minute)
}
