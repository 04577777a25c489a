/*
 * Shows the pairing QR code and drives the pairing steps by observing ShowQrCodeViewModel. Each
 * new code is drawn as a QR bitmap, a created pair request starts the pair-state check, and a
 * successful pair moves on to the waiting screen. The injected navigator is attached before the
 * view is inflated and detached in onDestroy, so navigation the ViewModel triggers can reach this
 * fragment.
 */
package io.evsavan.videos.presentation.features.auth.show_qr_code.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import io.evsavan.videos.R
import io.evsavan.videos.presentation.common.di.Injectable
import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeNavigator
import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeViewModel
import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeViewModelFactory
import javax.inject.Inject

/**
 * Shows the pairing QR code that the camera phone scans, and waits until the server reports the
 * pair request accepted.
 */
class ShowQrCodeFragment : Fragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var showQrCodeViewModelFactory: ShowQrCodeViewModelFactory

    @Inject
    lateinit var showQrCodeNavigator: ShowQrCodeNavigator

    /**
     * The factory lambda runs on first access, so viewModel must not be read before injection has
     * set showQrCodeViewModelFactory.
     */
    private val viewModel: ShowQrCodeViewModel by viewModels { showQrCodeViewModelFactory }

    /**
     * The cast throws ClassCastException if the bound navigator is not a ShowQrCodeNavigatorImpl.
     * Attaching happens on every view creation, before inflation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (showQrCodeNavigator as ShowQrCodeNavigatorImpl).attachFragment(this)
        return inflater.inflate(R.layout.fragment_show_qr_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = view.findViewById<ImageView>(R.id.show_qr_code_image)
        val error = view.findViewById<TextView>(R.id.show_qr_code_error)
        val skip = view.findViewById<Button>(R.id.show_qr_code_skip)
        val progress = view.findViewById<View>(R.id.show_qr_code_progress)

        // Every emitted code is encoded again into a QR_SIZE_PX square bitmap, and any earlier
        // error text is cleared.
        viewModel.codeWithPrefix.observe(viewLifecycleOwner) { code ->
            image.setImageBitmap(BarcodeEncoder().encodeBitmap(code, BarcodeFormat.QR_CODE, QR_SIZE_PX, QR_SIZE_PX))
            error.text = null
        }
        viewModel.successCreatePairingRequestEvent.observe(viewLifecycleOwner) { viewModel.checkDevicePairState() }
        viewModel.successPairEvent.observe(viewLifecycleOwner) { viewModel.goToWaitingFragment() }
        viewModel.hasCameras.observe(viewLifecycleOwner) { skip.visibility = if (it) View.VISIBLE else View.GONE }
        // Comparing with true hides the progress view for false and for null alike.
        viewModel.progress.observe(viewLifecycleOwner) { progress.visibility = if (it == true) View.VISIBLE else View.GONE }
        viewModel.error.observe(viewLifecycleOwner) { error.text = it }

        view.findViewById<Button>(R.id.show_qr_code_reissue).setOnClickListener { viewModel.reissueCode() }
        skip.setOnClickListener { viewModel.onSkipButtonClicked() }

        // Only a fresh creation starts a pair request, so recreating the view after a
        // configuration change sends no second one.
        if (savedInstanceState == null) viewModel.createPairRequest()
    }

    override fun onDestroy() {
        (showQrCodeNavigator as ShowQrCodeNavigatorImpl).detach()
        super.onDestroy()
    }

    private companion object {
        const val QR_SIZE_PX = 512
    }
}
