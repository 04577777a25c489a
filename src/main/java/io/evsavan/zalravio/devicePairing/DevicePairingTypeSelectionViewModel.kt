/*
 * Tells the pairing type selection view, from shared preferences, whether to show the add-camera
 * onboarding.
 */
package io.evsavan.zalravio.devicePairing

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel

import javax.inject.Inject

class DevicePairingTypeSelectionViewModel @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper
) : BaseViewModel() {

    fun needToShowOnboarding() = sharedPrefs.needToShowAddCameraOnboarding()
}
