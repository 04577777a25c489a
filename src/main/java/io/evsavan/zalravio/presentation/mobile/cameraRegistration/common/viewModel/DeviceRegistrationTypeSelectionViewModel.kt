/*
 * Hilt-injected view model that tells the camera-registration type screen whether to show the
 * add-camera onboarding, by asking the shared-preferences wrapper.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import javax.inject.Inject

@HiltViewModel
class DeviceRegistrationTypeSelectionViewModel @Inject constructor(private val sharedPrefs: ISharedPrefWrapper) :
    ViewModel() {

    /**
     * Reads the wrapper again on each call, with no cached value here.
     */
    fun needToShowOnboarding(): Boolean {
        return sharedPrefs.needToShowAddCameraOnboarding()
    }
}
