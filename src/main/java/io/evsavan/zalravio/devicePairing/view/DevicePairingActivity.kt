/*
 * Starts the pairing flow at a screen the caller chooses. newIntent stores a StartDestination name
 * as a string extra, onCreate parses it back with valueOf and maps it to a destination id, and
 * setupActivityNavGraph installs the pairing graph with that id as its start. ROOT has no branch
 * of its own, so it lands on the type selection screen.
 */
package io.evsavan.zalravio.devicePairing.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.ActivityDevicePairingBinding

@AndroidEntryPoint
class DevicePairingActivity :
    Hilt_DevicePairingActivity(R.layout.activity_device_pairing) {
    override val binding by viewBinding(ActivityDevicePairingBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must hold a constant name exactly, because valueOf matches case-sensitively.
        // newIntent writes toString(), which for these plain enum constants is the name.
        with(intent.getStringExtra(START_DESTINATION_KEY)) {
            val startDestinationId = when (StartDestination.valueOf(this ?: "")) {
                StartDestination.MOBILE_DEVICE -> R.id.mobileDeviceTypeSelectionFragment
                StartDestination.ZALRAVIO_CAMERA -> R.id.FCPairingStartFragment
                StartDestination.MOBILE_MONITOR -> R.id.cameraphonePairingFragment
                else -> R.id.devicePairingTypeSelectionFragment
            }
            setupActivityNavGraph(startDestinationId)
        }
    }

    private fun setupActivityNavGraph(startDestinationId: Int) {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navGraph =
            navHostFragment.navController.navInflater.inflate(R.navigation.device_pairing_nav_graph)
        // The start destination is set on the inflated graph before setGraph, because setGraph
        // opens the graph at whatever start destination it holds at that moment.
        navGraph.setStartDestination(startDestinationId)
        navHostFragment.navController.setGraph(
            navGraph,
            Bundle()
        )
    }

    enum class StartDestination {
        ROOT,
        ZALRAVIO_CAMERA,
        MOBILE_DEVICE,
        MOBILE_MONITOR
    }

    companion object {
        const val CAMERA_ID = "CAMERA_ID"
        const val START_DESTINATION_KEY = "StartDestination"
        fun newIntent(context: Context, startDestination: StartDestination = StartDestination.ROOT) =
            Intent(context, DevicePairingActivity::class.java).apply {
                putExtra(START_DESTINATION_KEY, startDestination.toString())
            }
    }
}
