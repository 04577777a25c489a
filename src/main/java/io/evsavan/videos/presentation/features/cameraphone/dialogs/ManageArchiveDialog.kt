/*
 * Shows the archive's size and duration from a CameraStreamingService and lets the user wipe the
 * archive storage. A caller must set service before the dialog starts. Once started, the dialog
 * collects the service's cache info flow and redraws on each emission through showCacheState,
 * which picks an uploading or completed state by size and formats the duration with
 * convertSecondsToStringDuration. The delete button opens a second confirmation alert, and its
 * positive button sends the cleanup request to the same service.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import io.evsavan.videos.R
import io.evsavan.videos.databinding.DialogCameraphoneManageArchiveBinding
import io.evsavan.videos.presentation.features.cameraphone.archive.database.CacheInfo
import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService
import io.evsavan.videos.presentation.utils.getPx

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.collect

import org.threeten.bp.Duration

import timber.log.Timber

class ManageArchiveDialog : DialogFragment() {

    private lateinit var binding: DialogCameraphoneManageArchiveBinding

    /**
     * Set from outside. While it is null, no cache info is collected and deleting does nothing.
     */
    var service: CameraStreamingService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener {

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_cameraphone_manage_archive,
            container,
            false
        )

        with(binding.uploadingStatus) {
            compoundDrawablePadding = getPx(8)
        }

        // The flow is looked up once, when the block first runs at STARTED, so setting service
        // later does not affect this collection. Collection pauses while the dialog is below
        // STARTED.
        lifecycleScope.launchWhenStarted {
            service?.cacheInfoFlow()?.collect {
                showCacheState(it)
            }
        }

        binding.actionDeleteArchive.setOnClickListener {
            cleanupArchiveStorage()
        }

        return binding.root
    }

    /**
     * Asks for confirmation before cleanup. Cancel only dismisses the alert.
     */
    private fun cleanupArchiveStorage() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.cameraphone_delete_storage_title)
            setMessage(R.string.cameraphone_delete_storage_text)
            setPositiveButton(R.string.action_delete) { _, _ ->
                service?.sendCleanupArchiveStorage()
            }
            setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.create().show()
    }

    /**
     * A size of zero selects the completed state and shows placeholder texts instead of the
     * formatted values. Any nonzero size selects the uploading state. In both states the icon goes
     * on the left side only.
     */
    internal fun showCacheState(cacheInfo: CacheInfo) {
        val cacheSize: Long = cacheInfo.size
        val cacheDuration: Long = cacheInfo.duration

        // The formatted size is lowercased with the default locale, and then its first character
        // is uppercased.
        val cacheSizeStr: String =
            Formatter.formatShortFileSize(activity, cacheSize)
                .lowercase(Locale.getDefault())
                .capitalize()

        // Duration arrives in milliseconds and is truncated to whole seconds, so 59999 ms becomes
        // 59 seconds.
        val cacheDurationStr: String =
            convertSecondsToStringDuration(
                TimeUnit.MILLISECONDS.toSeconds(cacheDuration)
            )

        if (cacheSize != 0L) {
            binding.uploadingStatus.text = getString(R.string.cameraphone_storage_uploading_text)
            binding.uploadingStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_baseline_cloud_upload_24,
                0,
                0,
                0
            )

            binding.durationText.text = cacheDurationStr
            binding.sizeText.text = cacheSizeStr
        } else {
            binding.uploadingStatus.text = getString(R.string.cameraphone_storage_completed_text)
            binding.uploadingStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_baseline_check_circle_outline_24,
                0,
                0,
                0
            )

            binding.durationText.text = getString(R.string.cameraphone_archive_empty_title)
            binding.sizeText.text = getString(R.string.cameraphone_archive_empty_title)
        }

        Timber.d("Fetched cacheData (Dialog UI) ($cacheSizeStr / $cacheDurationStr)")
    }

    /**
     * Splits the seconds into days, hours, minutes and seconds by subtracting each whole unit from
     * the remainder. For example, 90061 s gives 1 day, 1 hour, 1 minute and 1 second.
     */
    private fun convertSecondsToStringDuration(allSeconds: Long): String {
        val duration: Duration = Duration.ofSeconds(allSeconds)
        val days = duration.toDays()
        val daysLeftDuration = duration.minusDays(days)

        val hours: Long = daysLeftDuration.toHours()
        val hoursLeftDuration = daysLeftDuration.minusHours(hours)

        val minutes = hoursLeftDuration.toMinutes()
        val minutesLeftDuration: Duration = hoursLeftDuration.minusMinutes(minutes)

        val seconds = minutesLeftDuration.seconds

        val text = StringBuilder()

        // Zero days, hours or minutes are left out, and each part that is shown is followed by a
        // space.
        if (days > 0L) {
            val intDays: Int = days.toInt()
            text
                .append(resources.getQuantityString(R.plurals.cameraphone_days_plurals, intDays, intDays))
                .append(" ")
        }

        if (hours > 0L) {
            val intHours: Int = hours.toInt()
            text
                .append(resources.getQuantityString(R.plurals.cameraphone_hours_plurals, intHours, intHours))
                .append(" ")
        }

        if (minutes > 0L) {
            val intMinutes: Int = minutes.toInt()
            text
                .append(resources.getQuantityString(R.plurals.cameraphone_minutes_plurals, intMinutes, intMinutes))
                .append(" ")
        }

        // Seconds are always appended, so an input of 0 yields only the zero-seconds plural, and
        // 3600 yields the hour part plus 0 seconds.
        val intSeconds: Int = seconds.toInt()
        text.append(resources.getQuantityString(R.plurals.cameraphone_secs_plurals, intSeconds, intSeconds))

        return text.toString()
    }
}
