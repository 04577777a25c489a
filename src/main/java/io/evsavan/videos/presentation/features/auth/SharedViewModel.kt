/*
 * Holds state shared by the authorization screens. It keeps lazily seeded LiveData for the login
 * phone and the waiting camera id, registration token and request holders, the add-camera flag set
 * by AuthActivity, and a mapping from fragment codes to navigation destinations.
 */
package io.evsavan.videos.presentation.features.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import io.evsavan.videos.R
import io.evsavan.videos.data.account.AccountService
import io.evsavan.videos.data.account.model.PhoneToLogin
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationRequest
import io.evsavan.videos.data.api.devices.model.DeviceRegistrationToken
import javax.inject.Inject

class SharedViewModel @Inject constructor(
    private val authModel: AccountService,
) : ViewModel() {

    private val phoneToLogin: MutableLiveData<PhoneToLogin> = MutableLiveData()

    val liveDataToken: MutableLiveData<DeviceRegistrationToken> = MutableLiveData()
    val request: MutableLiveData<DeviceRegistrationRequest> = MutableLiveData()

    private val waitingCameraId: MutableLiveData<String> = MutableLiveData()

    var isAddCameraMode = false

    /**
     * The first call seeds a default PhoneToLogin, so observers receive a value at once. Later
     * calls return the same instance unchanged.
     */
    fun getPhoneToLogin(): LiveData<PhoneToLogin> {
        if (phoneToLogin.value == null) {
            phoneToLogin.value = PhoneToLogin()
        }
        return phoneToLogin
    }

    /**
     * The id is seeded with an empty string only when it is null, and the mutable holder is
     * returned so callers can write to it.
     */
    fun getWaitingCameraId(): MutableLiveData<String> {
        if (waitingCameraId.value == null) {
            waitingCameraId.value = ""
        }
        return waitingCameraId
    }

    fun setAddDeviceMode(isAddCamera: Boolean) {
        this.isAddCameraMode = isAddCamera
    }

    fun openFragment(fragmentCode: String, navController: NavController) {
        // Only the exact code "AuthSharingFragment" reaches sharingFragment. Any other string
        // falls back to modeSelectorFragment.
        val fragmentId = when (fragmentCode) {
            "AuthSharingFragment" -> R.id.sharingFragment
            else -> R.id.modeSelectorFragment
        }
        navController.navigate(fragmentId)
    }
}
