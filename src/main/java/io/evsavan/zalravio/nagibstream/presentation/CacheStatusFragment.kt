/*
 * Shows the selected camera's buffered recordings: their size, their duration and an upload
 * status, and offers a button that clears the buffer after the user confirms. The camera
 * repository is looked up lazily from the injected management repository. Only a
 * LocalCameraRepository has its state observed and can be cleared; for any other repository the
 * labels are never filled in. The binding is set in onCreateView, so it must run before
 * onViewCreated or any listener touches the binding. Each emission of the local camera state goes
 * through updateCacheInformation, which formats the numbers and picks the status string.
 */
package io.evsavan.zalravio.nagibstream.presentation

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import dagger.hilt.android.AndroidEntryPoint

import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.settings.BufferClearRequestedEvent
import io.evsavan.zalravio.analytics.events.settings.BufferStatusOpenEvent
import io.evsavan.zalravio.application.ZalravioApplication
import io.evsavan.zalravio.databinding.CacheStatusFragmentBinding
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.nagibstream.domain.models.CacheInfo
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository

import java.time.Duration
import java.util.Locale

import javax.inject.Inject

import kotlin.text.titlecase

import ru.beryukhov.reactivenetwork.Connectivity

@AndroidEntryPoint
class CacheStatusFragment: Hilt_CacheStatusFragment() {
    private lateinit var binding: CacheStatusFragmentBinding
    @Inject lateinit var cameraManagementRepository: ICameraManagementRepository
    @Inject lateinit var analyticsSender: IAnalyticsSender
    /**
     * Resolved on first access, which is in onViewCreated. If no camera is selected it throws
     * CameraIsNotSelectedException, so the failure surfaces while the view is being created.
     */
    private val cameraRepository: CameraRepository by lazy {
        cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CacheStatusFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sent each time onViewCreated runs, so a recreated view reports the screen opening again.
        analyticsSender.sendEvent(BufferStatusOpenEvent())

        listenClearCacheButton()
        (cameraRepository as? LocalCameraRepository)?.let { repository ->
            listenLocalCameraViewModel(repository)
        }
    }

    private fun listenClearCacheButton() {
        // The analytics event fires when the dialog opens, before the user chooses, so it counts
        // clear requests rather than actual deletions.
        binding.actionDeleteCache.setOnClickListener {
            showCleanupArchiveStorageDialog()
            analyticsSender.sendEvent(BufferClearRequestedEvent())
        }
    }

    private fun listenLocalCameraViewModel(localCameraViewModel: LocalCameraRepository) {
        // Read once when observing starts, so a later change to the Wi-Fi-only setting is not
        // reflected until the view is recreated.
        val isWiFiOnly: Boolean = localCameraViewModel.cameraSettingsFlow.value?.wiFiOnly?.value == true
        // Buffer and network state come together in the local camera state, so either change
        // redraws both.
        repeatOnStartedInViewLifecycleScope {
            localCameraViewModel.localCameraStateFlow.collect {
                updateCacheInformation(it.bufferState, it.networkConnectivity, isWiFiOnly)
            }
        }
    }

    /**
     * A zero size counts as empty whatever the duration is: all three labels switch to the empty
     * and completed texts. Any other size gets a status that depends on connectivity.
     */
    private fun updateCacheInformation(cacheInfo: CacheInfo, networkConnectivity: Connectivity, isWiFiOnly: Boolean) {
        val size: Long = cacheInfo.size
        val duration: Long = cacheInfo.duration
        // Uses the application context, not the fragment's. The text is lowercased and then its
        // first letter is titlecased; a text starting with a digit keeps it, so "12 MB" becomes
        // "12 mb".
        var sizeText: String = Formatter.formatShortFileSize(ZalravioApplication.sInstance
            .applicationContext, size).lowercase(Locale.getDefault())
        sizeText = sizeText.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }
        var durationText = convertSecondsToStringDuration(duration)
        val uploadingStatus: String

        if (size != 0L) {
            // CONNECTED with Wi-Fi-only set and a type other than TYPE_WIFI shows the
            // waiting-for-Wi-Fi text. Any state other than CONNECTED shows waiting for network.
            uploadingStatus = getString(when(networkConnectivity.state) {
                NetworkInfo.State.CONNECTED -> if (isWiFiOnly && networkConnectivity.type != ConnectivityManager.TYPE_WIFI) R.string.wi_fi_only_waiting_for_wi_fi else R.string.cameraphone_storage_uploading_text
                else -> R.string.waiting_for_network
            })
        } else {
            durationText = getString(R.string.cameraphone_archive_empty_title)
            sizeText = getString(R.string.cameraphone_archive_empty_title)
            uploadingStatus = getString(R.string.cameraphone_storage_completed_text)
        }

        binding.uploadingStatus.text = uploadingStatus
        binding.durationText.text = durationText
        binding.sizeText.text = sizeText
    }

    /**
     * Splits the seconds into days, hours, minutes and seconds using Duration. A unit that is zero
     * is left out, but seconds are always appended. For example, 3725 gives 0 days, 1 hour, 2
     * minutes and 5 seconds, so only the hour, minute and second plurals appear, each separated by
     * a space.
     */
    private fun convertSecondsToStringDuration(secs: Long): String {
        val duration = Duration.ofSeconds(secs)
        val days = duration.toDays()
        val dMinusDays = duration.minusDays(days)
        val hours = dMinusDays.toHours()
        val hMinusHours = dMinusDays.minusHours(hours)
        val minutes = hMinusHours.toMinutes()
        val secondsLeft = hMinusHours.minusMinutes(minutes).seconds
        val builder = StringBuilder()
        if (days > 0) {
            builder.append(requireContext().resources.getQuantityString(R.plurals.days_plurals, days.toInt(), days.toInt()))
            builder.append(" ")
        }
        if (hours > 0) {
            builder.append(requireContext().resources.getQuantityString(R.plurals.hours_plurals, hours.toInt(), hours.toInt()))
            builder.append(" ")
        }
        if (minutes > 0) {
            builder.append(requireContext().resources.getQuantityString(R.plurals.minutes_plurals, minutes.toInt(), minutes.toInt()))
            builder.append(" ")
        }
        builder.append(requireContext().resources.getQuantityString(R.plurals.secs_plurals, secondsLeft.toInt(), secondsLeft.toInt()))
        return builder.toString()
    }

    private fun showCleanupArchiveStorageDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.cameraphone_delete_storage_title)
            .setMessage(R.string.cameraphone_delete_storage_text)
            .setPositiveButton(R.string.action_delete) { dialog, _ -> (cameraRepository as? LocalCameraRepository)?.onViewClearBufferClicked()
                dialog.dismiss()
            }
            .setNegativeButton(
                android.R.string.cancel
            ) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }
}
