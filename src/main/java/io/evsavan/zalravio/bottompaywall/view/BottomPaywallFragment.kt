/*
 * Shows a paywall as a bottom sheet dialog that opens fully expanded, lists the features for one
 * paywall type and lets the user buy, restore or open the legal links. The arguments set by
 * newInstance carry the type and the referrer. onCreateView reads them, reports the screen as
 * shown, wires clicks to the view model, fills the feature list and starts collecting the view
 * model's flows. Those flows only run while the view is resumed, and they drive the buy button's
 * enabled state, the price lines and whether the restore link is visible. A purchase that succeeds
 * dismisses the sheet, and any dismissal then calls onPaywallClosed if it is set.
 */
package io.evsavan.zalravio.bottompaywall.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.aemerse.iap.DataWrappers
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.bottompaywall.viewmodel.BottomPaywallViewModel
import io.evsavan.zalravio.bottompaywall.viewmodel.models.CustomPaywallType
import io.evsavan.zalravio.databinding.PaywallBottomsheetBinding
import io.evsavan.zalravio.paywall.presentation.viewmodel.BuyPurchaseState
import java.text.NumberFormat
import java.util.Currency
import kotlinx.coroutines.flow.filterNotNull

@AndroidEntryPoint
class BottomPaywallFragment : BottomSheetDialogFragment() {

    /**
     * Falls back to MAIN when the arguments hold no type, and is replaced in onCreateView before
     * showPaywallFeatures reads it.
     */
    private var type: CustomPaywallType = CustomPaywallType.MAIN
    private val viewModel: BottomPaywallViewModel by viewModels()

    /**
     * Invoked from onDismiss after each dismissal; as a plain field it is not kept in arguments,
     * so it is null again after the system recreates the fragment.
     */
    var onPaywallClosed: (() -> Unit)? = null

    private lateinit var binding: PaywallBottomsheetBinding

    /**
     * Forces the sheet to expand each time the dialog is shown, so it opens at full height instead
     * of stopping at the behavior's peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener {
            val sheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The sheet container is found by the Material library's view id, and if it is missing
            // the default state is left as it is.
            if (sheet != null) {
                BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PaywallBottomsheetBinding.inflate(inflater, container, false)

        // Must run before showPaywallFeatures, because that method picks the feature list by this
        // type.
        type = arguments?.getParcelable(PAYWALL_TYPE_EXTRA) ?: CustomPaywallType.MAIN

        initReferrer()
        initListeners()
        showPaywallFeatures()
        subscribeFlows()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onPaywallClosed?.invoke()

    }

    private fun initListeners() {
        binding.buyPremiumBtn.setOnClickListener { viewModel.onBuyPremiumClicked(requireActivity()) }

        binding.termsOfUseLink.setOnClickListener { viewModel.openUrl(getString(R.string.paywall_terms_of_use_link)) }
        binding.privacyPolicyLink.setOnClickListener { viewModel.openUrl(getString(R.string.paywall_privacy_policy_link)) }
        binding.restorePurchaseLink.setOnClickListener { viewModel.restorePurchaseClicked() }
    }

    private fun subscribeFlows() {
        // launchWhenResumed suspends collection while the view is below RESUMED, so bindings are
        // only touched on a live view, and each collector is cancelled with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.currentTariff
                .filterNotNull()
                .collect { bindTariff(it) }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Loading disables the buy button, while loaded tariffs show both price lines and
            // re-enable it. A failure shows a toast and then re-enables the button, and a finished
            // purchase closes the sheet; any other state just enables the button.
            viewModel.getBuyPurchaseState().collect { state ->
                when (state) {
                    is BuyPurchaseState.TariffsLoadingInProgress ->
                        showProgressBuyPremiumButtonState()
                    is BuyPurchaseState.TariffsLoadingSuccess ->
                        showTariffsLoadingSuccessState()
                    is BuyPurchaseState.Failure -> onFailureState()
                    is BuyPurchaseState.Success -> onPurchaseProcessFinished()
                    else -> showDefaultBuyPremiumButtonState()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.getRestorePurchaseState().collect { restorePurchaseInfo ->
                binding.restorePurchaseLink.visibility =
                    when (restorePurchaseInfo) {
                        // Null restore info hides the restore link, and any other value shows it.
                        null -> View.GONE
                        else -> View.VISIBLE
                    }
            }
        }
    }

    private fun bindTariff(tariff: DataWrappers.ProductDetails) {

        val formattedCurrency = getFormattedCurrency(tariff)
        // Fills the second price line with the product's price text followed by the amount from
        // getFormattedCurrency.
        binding.subscription2Line.text = getString(
            R.string.subscriptions_plans_secondary,
            tariff.price.toString(),
            formattedCurrency
        )
    }

    /**
     * Divides the price amount by WEEKS_IN_MONTH and formats the result in the tariff's currency
     * using the default locale. For example, a USD amount of 19.96 gives 4.99, shown as $4.99 in a
     * US locale, and a null amount counts as 0.0.
     */
    private fun getFormattedCurrency(tariff: DataWrappers.ProductDetails): String {
        return try {
            Currency.getInstance(tariff.priceCurrencyCode).let { currency ->
                NumberFormat.getCurrencyInstance().apply {
                    this.currency = currency
                }.format(
                    (tariff.priceAmount
                        ?: 0.0) / WEEKS_IN_MONTH
                )
            }
        } catch (e: Exception) {
            // An unknown or null currency code makes Currency.getInstance throw, and in that case
            // zero is shown in the default locale's currency.
            NumberFormat.getCurrencyInstance().format(0.0)
        }

    }

    private fun showProgressBuyPremiumButtonState() {
        binding.buyPremiumBtn.isEnabled = false
    }

    private fun showTariffsLoadingSuccessState() {
        binding.subscription1Line.visibility = View.VISIBLE
        binding.subscription2Line.visibility = View.VISIBLE
        binding.buyPremiumBtn.isEnabled = true
    }

    private fun onFailureState() {
        Toast.makeText(
            requireContext(),
            getString(R.string.paywall_purchase_error),
            Toast.LENGTH_LONG
        ).show()

        showDefaultBuyPremiumButtonState()
    }

    private fun showDefaultBuyPremiumButtonState() {
        binding.buyPremiumBtn.isEnabled = true
    }


    private fun onPurchaseProcessFinished() {
        dismiss()
    }


    private fun showPaywallFeatures() {
        val dataStorage = viewModel.getPaywallDataByType(type)
        val recycler = binding.paywallRecyclerView
        recycler.layoutManager = LinearLayoutManager(requireContext())
        // Assumes that changes to the items never change the list's own size.
        recycler.setHasFixedSize(true)
        recycler.adapter = PaywallDataAdapter(dataStorage)
    }

    private fun initReferrer() {
        // A missing referrer, or one of another type, passes null to onScreenShown; this runs each
        // time the view is created.
        val referer = arguments?.getSerializable(PAYWALL_REFERER_EXTRA) as? PaywallReferrer
        viewModel.onScreenShown(referer)
    }


    companion object {

        const val TAG = "BottomPaywallFragment"
        private const val PAYWALL_TYPE_EXTRA = "paywall_type_extra"
        private const val PAYWALL_REFERER_EXTRA = "paywall_referer_extra"

        private const val WEEKS_IN_MONTH = 4

        /**
         * Stores the type and the referrer in arguments so they survive recreation of the
         * fragment, with the referrer defaulting to Launch.
         */
        fun newInstance(
            type: CustomPaywallType,
            referer: PaywallReferrer = PaywallReferrer.Launch,
        ): BottomPaywallFragment {
            return BottomPaywallFragment().apply {
                arguments =
                    bundleOf(
                        PAYWALL_TYPE_EXTRA to type,
                        PAYWALL_REFERER_EXTRA to referer
                    )
            }
        }
    }
}
