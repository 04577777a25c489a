/*
 * Tells the device-type selection screen whether to show the add-camera onboarding, using the
 * answer from shared preferences.
 */
package io.evsavan.zalravio.devicePairing

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import javax.inject.Inject

class MobileDeviceTypeSelectionViewModel @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper
) : BaseViewModel() {

    fun needToShowOnboarding() = sharedPrefs.needToShowAddCameraOnboarding()
}
