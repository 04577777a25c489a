/*
 * Shows the account settings screen: a RecyclerView filled with the list that the injected
 * settingsFactory builds, under a toolbar whose up button pops the navigation back stack. The
 * adapter and the items field hold the same list, so a click's adapter position indexes straight
 * into items to find its setting type. A click on a sign-out entry signs out through
 * ProfileViewModel, opens StartActivity and calls finish(). A click on a change-email entry
 * navigates to the change-email graph.
 */
package io.evsavan.zalravio.accountsettings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.FragmentAccountSettingsBinding
import io.evsavan.zalravio.nagibstream.presentation.profile.ProfileViewModel
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.view.recycler.SettingsRecyclerAdapter
import io.evsavan.zalravio.settings.presentation.view.recycler.factory.SettingsViewHolderFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType
import io.evsavan.zalravio.start.presentation.view.StartActivity
import javax.inject.Inject

@AndroidEntryPoint
class AccountSettingsFragment : Hilt_AccountSettingsFragment<FragmentAccountSettingsBinding, ProfileViewModel>(R.layout.fragment_account_settings) {

    @Inject
    lateinit var settingsFactory: ISettingsFactory

    /**
     * Must stay the same list given to adapter.updateItems, because onViewSettingClicked looks up
     * the clicked setting by adapter position.
     */
    private var items: List<SettingItemModel> = emptyList()

    private lateinit var adapter: SettingsRecyclerAdapter

    override val binding by viewBindingFragment<FragmentAccountSettingsBinding> { fragment ->
        FragmentAccountSettingsBinding.bind(fragment.requireView())
    }

    override val viewModel: ProfileViewModel by viewModels()

    /**
     * initViews must run before initSettings, since it creates the lateinit adapter; reversing
     * them would throw UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        initViews()
        initSettings()
    }

    private fun initToolbar() {
        binding.appbar.toolbar.apply {
            title = getString(R.string.settings_account_settings_title)
            navigationIcon = toolbarUpIcon
            setNavigationOnClickListener { findNavController().popBackStack() }
        }
    }

    private fun initSettings() {
        items = buildSettings()
        adapter.updateItems(items)
    }

    private fun buildSettings(): List<SettingItemModel> =
        settingsFactory.getAccountSettingsList()

    private fun initViews() {
        binding.accountSettingsRecycler.run {
            itemAnimator = null
        }
        // Starts with no rows; initSettings supplies them right after.
        adapter = SettingsRecyclerAdapter(
            emptyList(),
            SettingsViewHolderFactory(),
            this::onViewSettingClicked
        )

        binding.accountSettingsRecycler.adapter = adapter
    }

    /**
     * Only position picks the action and id is ignored; a click on row 2 reads
     * items[2].settingType.
     */
    private fun onViewSettingClicked(position: Int, id: ItemClickIdentifier?) {
        when (items[position].settingType) {
            // Signs out before StartActivity is launched, and only then calls finish().
            SettingType.SIGN_OUT -> {
                viewModel.signOut()
                startActivity(StartActivity.newIntent(requireContext()))
                finish()
            }
            SettingType.CHANGE_EMAIL -> {
                findNavController().navigate(R.id.action_accountSettingsFragment_to_change_email_nav_graph)
            }
            else -> Unit
        }
    }
}
