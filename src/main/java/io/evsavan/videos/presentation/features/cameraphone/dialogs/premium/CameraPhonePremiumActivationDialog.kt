/*
 * Shows a title-less premium activation dialog whose button asks the view model to activate
 * premium. Dagger injection runs in onCreate, so the view model factory is set before any view
 * code touches the lazily created view model. After the view exists, three coroutines observe the
 * view model: errors show a toast, activation closes the dialog, and the loading flag shows or
 * hides a progress layout.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import io.evsavan.videos.R
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.di.CameraPhonePremiumActivationViewModelFactory
import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.di.DaggerCameraPhonePremiumComponent
import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.viewmodel.CameraPhonePremiumActivationViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CameraPhonePremiumActivationDialog : DialogFragment(){

    @Inject
    lateinit var cameraPhonePremiumActivationViewModelFactory: CameraPhonePremiumActivationViewModelFactory

    /**
     * The factory is only read when the view model is first accessed. That access comes from the
     * click handler or subscribeToViewModel, both after initDagger has filled the lateinit field.
     */
    private val viewModel: CameraPhonePremiumActivationViewModel by viewModels {
        cameraPhonePremiumActivationViewModelFactory
    }

    /**
     * Set in onCreateView. The show and hide helpers use safe calls, so they do nothing while this
     * is null.
     */
    private var progressBarLayout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        // Must run before the view model is touched, or reading the lateinit factory throws
        // UninitializedPropertyAccessException.
        initDagger()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(
            R.layout.bottom_sheet_switch_to_premium,
            container, false
        )

        val actionButton = view.findViewById<Button>(R.id.action_premium_activate)
        actionButton.text = getString(R.string.cameramode_premium_activate_button_text)

        progressBarLayout = view.findViewById(R.id.progressBarLayout)

        actionButton.setOnClickListener {
            viewModel.activatePremiumStatus()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToViewModel()
    }

    private fun subscribeToViewModel() {
        // Each flow gets its own launch because collect suspends. Collecting in one coroutine
        // would stop the later flows from ever being observed.
        lifecycleScope.launch {
            viewModel.error.collect {
                // A null error means there is nothing to report. Any non-null error shows the same
                // generic message, whatever its content.
                if (it != null) {
                    showToast(getString(R.string.error_cameramode_unknown_text))
                }
            }
        }
        lifecycleScope.launch {
            viewModel.isActivated.collect {
                // Only true acts. A false value leaves the dialog open.
                if (it) {
                    dismiss()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.isShowLoading.collect {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        }
    }

    private fun showLoading() {
        progressBarLayout?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        progressBarLayout?.visibility = View.GONE
    }



    private fun showToast(text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }

    private fun initDagger() {
        // The component is built on the application-wide component, which is obtained through the
        // fragment's context.
        val component = DaggerCameraPhonePremiumComponent.builder()
            .appComponent(ZalravioApplication.getApplicationComponent(context))
            .build()
        component.inject(this)
    }

    companion object {
        const val TAG = "premium_dialog"
    }

}
