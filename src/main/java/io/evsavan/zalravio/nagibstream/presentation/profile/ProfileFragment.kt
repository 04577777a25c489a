/*
 * Shows the profile screen as a list of setting rows. The rows come from settingsFactory and go
 * into a SettingsRecyclerAdapter. A tap is routed by its row position to navigation, a dialog,
 * analytics, sign-out or the overlay permission screen. The items field must always hold the same
 * list the adapter shows, because click handling indexes into it. In debug or beta builds, two
 * extra buttons zip or delete the QA logs.
 */
package io.evsavan.zalravio.nagibstream.presentation.profile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.analytics.events.settings.AboutSettingsOpenEvent
import io.evsavan.zalravio.analytics.events.settings.StorageSettingsOpenEvent
import io.evsavan.zalravio.application.utils.LogsUtils
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapperImpl
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.bottompaywall.view.BottomPaywallFragment
import io.evsavan.zalravio.bottompaywall.viewmodel.models.CustomPaywallType
import io.evsavan.zalravio.databinding.ProfileFragmentBinding
import io.evsavan.zalravio.paywall.presentation.view.OpenUrlHelper
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory
import io.evsavan.zalravio.settings.presentation.view.AboutFragment
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.SettingsRecyclerAdapter
import io.evsavan.zalravio.settings.presentation.view.recycler.factory.SettingsViewHolderFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType
import io.evsavan.zalravio.start.presentation.view.StartActivity
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment(R.layout.profile_fragment) {

    override val binding by viewBinding(ProfileFragmentBinding::bind)
    override val viewModel: ProfileViewModel by viewModels()

    @Inject
    lateinit var analyticsSender: IAnalyticsSender

    @Inject
    lateinit var settingsFactory: ISettingsFactory

    @Inject
    lateinit var openUrlHelper: OpenUrlHelper

    /**
     * Assigned only in initViews; initSettings and the overlay result callback use it, so they
     * must run after initViews.
     */
    private lateinit var adapter: SettingsRecyclerAdapter
    /**
     * onViewSettingClicked reads items[position], so whenever the adapter gets a new list this
     * field must be replaced with the same list.
     */
    private var items: List<SettingItemModel> = listOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must come before initSettings, which calls adapter.updateItems on the adapter created
        // here.
        initViews()

        makeStatusBarLight()
        initSettings()

        viewModel.setAsLastOpenedScreen()
    }

    private fun initSettings() {
        items = buildSettings()
        adapter.updateItems(items)
    }

    private fun initViews() {
        // With no item animator, replacing the whole list on rebuild changes the rows without
        // animations.
        binding.settingsRecycler.itemAnimator = null
        adapter = SettingsRecyclerAdapter(
            listOf(),
            SettingsViewHolderFactory(),
            ::onViewSettingClicked
        )
        binding.settingsRecycler.adapter = adapter

        // The log buttons are made visible and wired only here; in other builds they keep whatever
        // visibility the layout gives them.
        if (BuildConfigWrapperImpl(requireContext()).isDebugOrBeta) {
            binding.saveLogs.isVisible = true
            binding.removeLogs.isVisible = true
            binding.saveLogs.setOnClickListener {
                val path = LogsUtils.path
                // A null or empty log path skips zipping and shows the error toast instead.
                if (!path.isNullOrEmpty()) {
                    Toast.makeText(requireContext(), "wait... $path", Toast.LENGTH_LONG).show()
                    // Zipping starts 10000 ms after the "wait" toast, on the main thread, and its
                    // Boolean result picks the success or failure toast.
                    Handler(Looper.getMainLooper()).postDelayed({
                        val file = File(path)
                        if (LogsUtils.getZipFile(file, requireContext())) {
                            Toast.makeText(requireContext(), "zip done", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "problems with zip",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }, 10000)
                } else {
                    Toast.makeText(
                        requireContext(),
                        "Something wrong with logs",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            binding.removeLogs.setOnClickListener {
                // Deletion runs at once, and the toast is shown regardless of what the delete call
                // did.
                LogsUtils.deleteFileForFullQALogs(requireContext())
                Toast.makeText(requireContext(), "Remove logs", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Rebuilds the settings list after returning from the overlay permission screen
    private val getOverlayPermissionResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The result code is ignored; the list is rebuilt whether the user granted the permission
        // or backed out.
        items = buildSettings()
        adapter.updateItems(items)
    }

    private fun buildSettings(): List<SettingItemModel> {
        // Called on first display and after returning from the overlay permission screen, so each
        // rebuild re-reads the factory's state.
        return settingsFactory.getMainSettingsScreen(requireContext())
    }

    private fun onViewSettingClicked(position: Int, type: ItemClickIdentifier?) {
        // Types with no branch here fall into else and do nothing.
        when (items[position].settingType) {
            SettingType.UPGRAGE_TO_PREMIUM -> {
                // Opens the bottom paywall as a dialog with the MAIN paywall type and the Settings
                // referrer, under the tag "BottomPaywallFragment".
                showDialogFragment(BottomPaywallFragment.newInstance(
                    type = CustomPaywallType.MAIN,
                    referer = PaywallReferrer.Settings
                ), "BottomPaywallFragment")
            }

            SettingType.ACCOUNT_SETTINGS -> {
                findNavController().navigate(R.id.action_profileFragment_to_accountSettingsFragment)
            }

            SettingType.SUPPORT -> {
                findNavController().navigate(R.id.action_profileFragment_to_supportTypeFragment)
            }

            SettingType.ABOUT -> {
                // Shown through childFragmentManager with no tag, and the analytics event is sent
                // after the dialog is requested.
                AboutFragment.newInstance().show(childFragmentManager, null)
                analyticsSender.sendEvent(AboutSettingsOpenEvent())
            }

            SettingType.STORAGE -> {
                findNavController().navigate(R.id.action_profileFragment_to_manageSpaceFragment)
                analyticsSender.sendEvent(StorageSettingsOpenEvent())
            }


            SettingType.SIGN_OUT -> {
                // The view model signs out first, then StartActivity is launched and this screen
                // is finished, so the user cannot return to the profile with the back button.
                viewModel.signOut()
                startActivity(StartActivity.newIntent(requireContext()))
                finish()
            }

            SettingType.LOCATIONS_ROOMS -> {
                findNavController().navigate(R.id.groups_management_nav_graph)
            }

            SettingType.OVERLAY_PERMISSION -> {
                // The launcher is passed along so that returning from the system overlay screen
                // triggers the rebuild in getOverlayPermissionResult.
                PermissionsCheckerUtils.tryToShowOverlayPermissionScreen(
                    context = requireContext(),
                    getOverlayPermissionResult
                )
            }

            SettingType.FAQ -> {
                // The FAQ address comes from a string resource and is handed to openUrlHelper.
                openUrlHelper.open(getString(R.string.settings_faq_link))
            }

            else -> {}
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle setup.
         */
        fun newInstance() = ProfileFragment()
    }
}
