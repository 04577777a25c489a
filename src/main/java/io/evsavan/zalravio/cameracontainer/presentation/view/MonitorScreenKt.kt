/*
 * Shows two Compose pieces for the monitor screen: a Material 3 date picker for choosing an
 * archive day, and a preview image for players loaded through Glide. The picker is driven by
 * MonitorViewModel.State: days are enabled only where its calendar has an available entry, and the
 * picker's selection is set again from selectedDate when that value changes or the user cancels.
 * The preview keeps the last bitmap Glide delivered and draws it under the next request. It either
 * reads archive images from cache only or keys live images by the minute.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.res.Configuration
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.date.isSameCalendarDate
import io.evsavan.zalravio.ui.FTextButton
import java.util.Date
import java.util.TimeZone
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.glide.GlideRequestType
import io.evsavan.zalravio.application.utils.glide.CustomCacheStrategy
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PreviewType

private const val OrientationSensorUpdatesInterval: Long = 100

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ArchiveDatePicker(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (Long) -> Unit,
    state: MonitorViewModel.State,
) {
    val configuration = LocalConfiguration.current
    // Keyed on orientation, so rotating the device creates a new value and the display-mode effect
    // below runs again.
    val isPortrait = remember(configuration.orientation) {
        mutableStateOf(configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
    }
    // The SelectableDates object is created once inside the remembered picker state, so it reads
    // the calendar through this holder to see the latest list rather than the one from the first
    // composition.
    val currentCalendarState = rememberUpdatedState(state.calendar)
    // These initial values apply only when the state is first created; later changes to the date
    // or orientation are pushed in by the two effects below.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = state.selectedDate.time,
        initialDisplayedMonthMillis = state.selectedDate.time,
        initialDisplayMode = if (isPortrait.value) DisplayMode.Picker else DisplayMode.Input,
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // A day is enabled only if some calendar entry falls on the same calendar date and
                // is marked available; an empty calendar disables every day.
                return currentCalendarState.value.any {
                    Date(utcTimeMillis).isSameCalendarDate(it.date) && it.available
                }
            }
        }
    )

    // Runs on first composition and whenever the view model's selected date changes, overwriting
    // any unconfirmed selection in the picker.
    LaunchedEffect(state.selectedDate) {
        datePickerState.syncPickerTime(state)
    }

    LaunchedEffect(isPortrait.value) {
        // Portrait uses the calendar grid and landscape uses text input.
        datePickerState.displayMode = if (isPortrait.value) {
            DisplayMode.Picker
        } else {
            DisplayMode.Input
        }
    }

    // The picker state lives outside this check, so a selection made before the dialog closes is
    // still there when it reopens.
    if (showDialog) {
        DatePickerDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                FTextButton(
                    text = stringResource(R.string.monitor_date_picker_confirm_button),
                    onClick = {
                        onDismiss()
                        datePickerState.selectedDateMillis?.let {
                            // Runs only when a date is selected; with no selection the dialog
                            // still closes but nothing is confirmed.
                            onConfirm(it)
                        }
                    }
                )
            },
            dismissButton = {
                FTextButton(
                    text = stringResource(R.string.monitor_date_picker_dismiss_button),
                    onClick = {
                        onDismiss()
                        datePickerState.syncPickerTime(state)
                    },
                )
            },
        ) {
            // With the toggle hidden in landscape, the user cannot leave Input mode there.
            DatePicker(
                state = datePickerState,
                title = {},
                showModeToggle = isPortrait.value,
            )
        }
    }
}

// Shifts the selected date by the zone offset so the picker shows the local calendar day.
@OptIn(ExperimentalMaterial3Api::class)
private fun DatePickerState.syncPickerTime(state: MonitorViewModel.State) {
    // The offset at that moment includes daylight saving. Example: at UTC+3 a selectedDate of
    // 22:00 UTC becomes 01:00 UTC next day, the local calendar day.
    selectedDateMillis = state.selectedDate.time + TimeZone.getDefault().getOffset(state.selectedDate.time)
}

/**
 * Draws the preview only while previewState.show is true. The previous bitmap sits under the Glide
 * image, so the old frame stays visible until the new one arrives.
 */
@Composable
fun PlayersPreview(
    state: PlayersViewModel.State,
    modifier: Modifier = Modifier
) {
    // Last loaded preview, shown underneath while the next one loads
    var previewPlaceholder by remember { mutableStateOf<Any?>(null) }
    // Keyed only on the preview type, so the minute value inside is fixed when the type changes or
    // the composable enters composition. Example: at 125000 ms the key is 2 and stays 2 until the
    // type changes.
    val previewRequestOptions by remember(state.previewState.type) {
        mutableStateOf(
            when (state.previewState.type) {
                // Archive previews are never fetched from the network; if the image is not in the
                // cache, the request fails and the placeholder stays.
                PreviewType.ARCHIVE -> RequestOptions().onlyRetrieveFromCache(true).diskCacheStrategy(
                    CustomCacheStrategy
                )

                // Signature changes once a minute so live previews get refreshed
                else -> RequestOptions().signature(
                    ObjectKey(System.currentTimeMillis() / 60000)
                )
            }
        )
    }
    // When show is false, neither the placeholder nor the request is drawn, but the stored bitmap
    // is kept.
    if (state.previewState.show) {
        (previewPlaceholder as? Bitmap)?.let {
            // Drawn before GlideImage with the same modifier, so the new image covers it once it
            // loads.
            Image(
                bitmap = it.asImageBitmap(),
                modifier = modifier,
                contentDescription = null,
                contentScale = ContentScale.FillHeight
            )
        }
        GlideImage(
            imageModel = {
                state.previewState.data
            },
            modifier = modifier,
            glideRequestType = GlideRequestType.BITMAP,
            requestOptions = {
                previewRequestOptions
            },
            requestListener = {
                object : RequestListener<Any> {
                    /**
                     * Returning false leaves failure handling to Glide; the placeholder bitmap is
                     * not cleared.
                     */
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Any>,
                        isFirstResource: Boolean
                    ) = false

                    override fun onResourceReady(
                        resource: Any,
                        model: Any,
                        target: Target<Any>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ) = false.also {
                        // The request type is BITMAP, so the resource is a Bitmap and the cast
                        // above succeeds. Assigning it causes recomposition, and the image becomes
                        // the placeholder for the next load. Returning false lets Glide show it as
                        // usual.
                        previewPlaceholder = resource
                    }
                }
            },
            imageOptions = ImageOptions(
                contentScale = ContentScale.FillHeight
            )
        )
    }
}
