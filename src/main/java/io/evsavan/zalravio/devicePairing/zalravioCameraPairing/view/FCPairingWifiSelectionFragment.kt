/*
 * Lists nearby Wi-Fi networks from a WifiManager scan so the user can pick one, or type a name,
 * before moving on to password entry. On view creation it wires the toolbar and buttons, attaches
 * the adapter, starts collecting the shared view model's list and selection flows, starts a scan
 * and reports the currently connected network. Scan completion arrives through a broadcast
 * receiver registered between onStart and onStop, which hands results to the view model, whose
 * list flow then refreshes the adapter. Continuing needs a selected network whose name is at most
 * 20 characters.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.databinding.DialogTextEntryBinding
import io.evsavan.zalravio.databinding.FragmentFcPairingWifiSelectionBinding
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCPairingViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.adapter.WifiNetworksRecyclerAdapter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class FCPairingWifiSelectionFragment :
    Hilt_FCPairingWifiSelectionFragment(R.layout.fragment_fc_pairing_wifi_selection) {

    override val binding by viewBinding(FragmentFcPairingWifiSelectionBinding::bind)
    /**
     * Scoped to the activity, so the selection and network list outlive this fragment and are
     * still held after navigating away.
     */
    override val viewModel: FCPairingViewModel by activityViewModels()

    /**
     * Built on first use in initRecycler; row taps go straight to the view model, while the second
     * callback opens the name-entry dialog.
     */
    private val recyclerAdapter by lazy {
        WifiNetworksRecyclerAdapter(
            viewModel::onNetworkSelected,
            ::onAddClick
        )
    }

    private val wifiManager: WifiManager by lazy {
        // Taken from the application context so the service is not tied to this fragment's
        // context.
        requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    companion object {
        fun newInstance() = FCPairingWifiSelectionFragment()
    }

    /**
     * Reacts to every SCAN_RESULTS_AVAILABLE_ACTION broadcast while registered, including scans
     * not started here, without reading the intent's extras.
     */
    private val wifiScanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            scanEnded()
        }
    }

    private val wifiScanResultsIntentFilter =
        IntentFilter().apply { addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) }

    /**
     * The scan is only started here; its results arrive later through wifiScanReceiver. The
     * connected network's SSID, BSSID and frequency are read at this moment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initRecycler()
        listenState()
        startScan()
        viewModel.setInitialNetwork(
            getWifiInfoSsid(),
            wifiManager.connectionInfo.bssid,
            wifiManager.connectionInfo.frequency,
        )
    }

    private fun listenState() {
        repeatOnStartedInViewLifecycleScope {
            launch {
                viewModel.networksListFlow.collectLatest { list ->
                    recyclerAdapter.updateItems(list) {
                        // Runs once the adapter has applied the new list, so the scroll to the top
                        // happens after the items change.
                        MainScope().launch {
                            binding.recyclerNetworks.scrollToPosition(0)
                        }
                    }
                }
            }
            launch {
                viewModel.selectedWifiNetworkFlow.collectLatest { network ->
                    binding.btnMain.isEnabled = network != null
                }
            }
        }
    }

    private fun initViews() {
        with(binding.appbar.toolbar) {
            title = getString(R.string.fc_pairing_wifi_selection_title)
            navigationIcon = toolbarUpIcon
            setNavigationOnClickListener { findNavController().popBackStack() }
        }
        binding.btnMain.text = getString(R.string.continue_button_title)
        binding.btnMain.setOnClickListener {
            onContinueClick()
        }
        binding.btnScanWifi.setOnClickListener { startScan() }
    }

    private fun initRecycler() {
        binding.recyclerNetworks.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerNetworks.adapter = recyclerAdapter
    }

    /**
     * When the system refuses the scan, the warning is shown and the scan button stays usable.
     * When it starts, the spinner replaces the button until scanEnded swaps them back. Invisible
     * rather than gone keeps the button's layout space.
     */
    private fun startScan() {
        val scanStarted = wifiManager.startScan()
        binding.warning.isVisible = !scanStarted
        binding.progressScanWifi.isVisible = scanStarted
        binding.btnScanWifi.isInvisible = scanStarted
    }

    /**
     * The platform reports SSIDs wrapped in double quotes, so "\"Home\"" becomes Home. A value
     * without quotes passes through unchanged, because both substring calls return the whole
     * string when the delimiter is missing.
     */
    private fun getWifiInfoSsid(): String {
        val wifiInfo = wifiManager.connectionInfo
        val wifiSsid = wifiInfo.ssid
        return wifiSsid.substringAfter('"').substringBefore('"')
    }

    /**
     * Created once and reused, so the text field keeps earlier input between openings.
     */
    private val wifiNameEntryDialog by lazy<AlertDialog> {
        val dialogBinding = DialogTextEntryBinding.inflate(
            layoutInflater,
            binding.root,
            false,
        )
        dialogBinding.title.text = getString(R.string.fc_pairing_enter_wifi_name_title)
        dialogBinding.btnMain.text = getString(R.string.btn_add)
        dialogBinding.btnMain.setOnClickListener {
            onWifiNameDialogPositiveClick(dialogBinding.textField.text.toString())
        }
        MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .create().apply {
                // Let the dialog take focus and show the keyboard for the text field
                window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                )
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
    }

    private val longWifiNameErrorDialog by lazy<AlertDialog> {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.fc_pairing_wifi_name_too_long_title)
            .setMessage(R.string.fc_pairing_wifi_name_too_long_subtitle)
            .setNeutralButton(R.string.text_ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    /**
     * A blank name is not added, but the dialog still closes and continue is attempted with
     * whatever network is already selected. It does nothing if none is selected.
     */
    private fun onWifiNameDialogPositiveClick(wifiName: String) {
        if (wifiName.isNotBlank()) {
            viewModel.onUserAddedNetwork(wifiName)
        }
        wifiNameEntryDialog.dismiss()
        onContinueClick()
    }

    private fun scanEnded() {
        // Without scan permission the results are not read; only the warning is shown.
        if (!PermissionsCheckerUtils.wifiScanAllowed(requireContext())) {
            binding.warning.visibility = View.VISIBLE
            return
        }
        val scanResultsList = wifiManager.scanResults
        // An empty result still goes to the view model, so the list can be emptied too.
        binding.warning.visibility = if (scanResultsList.isEmpty()) View.VISIBLE else View.GONE
        viewModel.onNetworksFound(scanResultsList, getWifiInfoSsid())
        binding.progressScanWifi.visibility = View.GONE
        binding.btnScanWifi.visibility = View.VISIBLE
    }

    private fun onAddClick() {
        wifiNameEntryDialog.show()
    }

    private fun onContinueClick() {
        val selectedNetworkName = viewModel.selectedWifiNetworkFlow.value?.name ?: return
        // A 21-character name opens the error dialog and keeps the user here, while a 20-character
        // one proceeds. Length counts UTF-16 chars.
        if (selectedNetworkName.length > 20) {
            longWifiNameErrorDialog.show()
        } else {
            findNavController().navigate(R.id.action_FCPairingWifiSelectionFragment_to_FCPairingWifiPasswordEntryFragment)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so scan broadcasts are handled only while the fragment is started.
        // Results delivered while it is stopped are not picked up until the next broadcast.
        requireContext().registerReceiver(wifiScanReceiver, wifiScanResultsIntentFilter)
    }

    override fun onStop() {
        super.onStop()
        requireContext().unregisterReceiver(wifiScanReceiver)
    }
}
