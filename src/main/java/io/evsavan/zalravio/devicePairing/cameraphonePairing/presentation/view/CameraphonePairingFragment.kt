/*
 * Adds a camera from a sharing link that the user types or that comes back from a QR scanner
 * screen. onViewCreated sets up the toolbar, the dialog list, the input listeners and three
 * collectors on CameraphonePairingViewModel. Both the submit button and a scanned barcode pass the
 * link to addCameraByLink. The view model's event flow then either shows an error under the input
 * or, on PairSuccess, finishes the host activity with the camera id. The camera permission is
 * checked before the scanner opens, and the scanned text returns as a navigation result that
 * onResume reads.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.handleNavResult
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.application.utils.throttleFirst
import io.evsavan.zalravio.application.utils.view.span
import io.evsavan.zalravio.databinding.FragmentCameraphonePairingBinding
import io.evsavan.zalravio.devicePairing.cameraphonePairing.domain.usecase.state.CameraphonePairingProcessState
import io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel.CameraphonePairingViewModel
import io.evsavan.zalravio.devicePairing.view.DevicePairingActivity
import io.evsavan.zalravio.settings.presentation.view.recycler.SettingsRecyclerAdapter
import io.evsavan.zalravio.settings.presentation.view.recycler.factory.SettingsViewHolderFactory

@AndroidEntryPoint
class CameraphonePairingFragment : Hilt_CameraphonePairingFragment(R.layout.fragment_cameraphone_pairing) {

    override val binding: FragmentCameraphonePairingBinding by viewBinding(FragmentCameraphonePairingBinding::bind)
    private val pairViewModel: CameraphonePairingViewModel by viewModels()

    private lateinit var adapter: SettingsRecyclerAdapter

    /**
     * One permission value is shared by the granted check, the rationale check and the launcher
     * request, so all three always refer to the camera.
     */
    private val permission = Manifest.permission.CAMERA

    /**
     * The launcher is created as a property initializer because registerForActivityResult must be
     * called before the fragment is created. A denial opens the rationale dialog, whose OK button
     * launches this same request again.
     */
    private val permissionResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            navToQrScanner()
        } else {
            showRationale()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initDialog()
        initListeners()
        initFlowListeners()
        initInformationTextView()
    }

    private fun initToolbar() {
        val toolbar = binding.appbar.toolbar
        toolbar.title = getString(R.string.pairing2_title)
        toolbar.navigationIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_close_screen)
        toolbar.setNavigationOnClickListener {
            // Finishes the whole host activity without calling setResult, unlike
            // closeScreenWithResult.
            activity?.finish()
        }
    }

    private fun initInformationTextView() {
        binding.cameraphonePairingInformation.span(
            StyleSpan(Typeface.BOLD),
            getString(R.string.pairing2_information_bold),
        )
    }

    private fun initDialog() {
        // The adapter starts with an empty list and only gets items when the dialogItems collector
        // runs. Item clicks pass through throttleFirst with 100L and lifecycleScope before they
        // reach onDialogItemClicked.
        adapter = SettingsRecyclerAdapter(
            listOf(),
            SettingsViewHolderFactory(),
            throttleFirst(100L, lifecycleScope, pairViewModel::onDialogItemClicked)
        )
        binding.dialogRecycler.adapter = adapter
    }

    private fun initListeners() {
        binding.apply {
            textInputLayout.setEndIconOnClickListener {
                checkPermissions()
            }
            submitButton.setOnClickListener {
                // Sends the raw field text with no trimming. Whether the link is valid is reported
                // back only through eventState.
                pairViewModel.addCameraByLink(editText.text.toString())
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Any edit clears an error that is showing, so a message from the last submit
                    // never stays next to changed text.
                    if (textInputLayout.isErrorEnabled) {
                        textInputLayout.error = null
                    }
                    // Deleting the last character disables submit. showLoading also writes
                    // isEnabled, so whichever of the two writes runs last decides the button
                    // state.
                    submitButton.isEnabled = !s.isNullOrEmpty()
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
        }
    }

    private fun initFlowListeners() {
        // Each flow is collected with launchWhenResumed, so collection is suspended while the
        // fragment is not resumed. Event states other than the four listed fall into the empty
        // else branch and are ignored.
        lifecycleScope.launchWhenResumed {
            pairViewModel.eventState.collect {
                when (it) {
                    CameraphonePairingProcessState.SharingLinkNonValidState -> {
                        showError(getString(R.string.pairing2_error_incorrect))
                    }

                    is CameraphonePairingProcessState.CheckSharedLinkError -> {
                        showError(getString(R.string.pairing2_error_not_found))
                    }

                    is CameraphonePairingProcessState.PairSuccess -> {
                        closeScreenWithResult(it.cameraId)
                    }

                    is CameraphonePairingProcessState.SharingLinkSameCameraError -> {
                        showError(getString(R.string.pairing2_error_the_same_camera))
                    }

                    else -> {}
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            pairViewModel.loadingState.collect {
                showLoading(it)
            }
        }

        lifecycleScope.launchWhenResumed {
            // Each emission replaces the adapter's items with the latest list.
            pairViewModel.dialogItems.collect {
                adapter.updateItems(it)
            }
        }
    }

    private fun closeScreenWithResult(cameraId: String) {
        // The caller must read the camera id under the key "CAMERA_ID", because that is the key
        // this extra is written with.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("CAMERA_ID", cameraId))
        finish()
    }

    private fun showError(errorText: String) {
        binding.textInputLayout.error = errorText
        // showError makes the information text visible, but nothing in this class hides it again.
        binding.cameraphonePairingInformation.visibility = View.VISIBLE
    }

    private fun hasPermissions() = PermissionsCheckerUtils.hasPermission(requireContext(), permission)

    /**
     * The branches are checked in order. If the permission is already granted, the scanner opens
     * at once. If Android reports that a rationale should be shown, for example after an earlier
     * denial, the dialog appears first. In any other case, such as the first request, the system
     * prompt is launched.
     */
    private fun checkPermissions() = when {
        hasPermissions() -> navToQrScanner()

        shouldShowRequestPermissionRationale(permission) -> showRationale()

        else -> permissionResultLauncher.launch(permission)
    }

    private fun navToQrScanner() {
        findNavController().navigate(R.id.action_cameraphonePairingFragment_to_scanQRFragment)
    }

    private fun showRationale() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.camera_permissions_denied_error)
            .setMessage(R.string.permission_settings_rationale_text)
            .setPositiveButton(R.string.text_ok) { dialog, _ ->
                permissionResultLauncher.launch(permission)
            }
            .setNegativeButton(R.string.cancel_button_text) { dialog, _ ->

            }
            .show()
    }

    private fun showLoading(isLoading: Boolean) {
        binding.apply {
            submitButton.isEnabled = !isLoading
            // The progress bar uses GONE rather than INVISIBLE, so it takes no layout space when
            // loading stops.
            progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The barcode result is read each time the fragment resumes. setText triggers the
        // TextWatcher, which clears any error and enables submit. The link is then submitted at
        // once, so the user does not need to tap the button.
        handleNavResult<String>("extra_barcode") {
            binding.editText.setText(it)
            pairViewModel.addCameraByLink(it)
        }
    }

    companion object {
        private const val OTHER_CAMERA_ID = "OTHER_CAMERA_ID"
        fun newIntent(
            context: Context,
            otherCameraId: String? = null,
        ): Intent {
            // The intent opens DevicePairingActivity at the MOBILE_MONITOR destination.
            // otherCameraId is stored under OTHER_CAMERA_ID even when it is null, so in that case
            // the extra holds null.
            return DevicePairingActivity.newIntent(context, DevicePairingActivity.StartDestination.MOBILE_MONITOR).apply {
                putExtra(OTHER_CAMERA_ID, otherCameraId)
            }
        }
    }
}
