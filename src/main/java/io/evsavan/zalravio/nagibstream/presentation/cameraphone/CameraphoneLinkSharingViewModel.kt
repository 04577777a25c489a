/*
 * Keeps the phone-as-camera repository's shared link URL and presents it with a QR code bitmap.
 * The init block copies each non-null URL from the repository's link flow into a private state
 * flow. stateFlow maps that flow to a State and encodes a fresh QR bitmap on each change.
 * stopCameraphone goes to the management repository directly.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import io.evsavan.zalravio.appcomponent.domain.model.AppMode
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CameraphoneLinkSharingViewModel @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository
) : BaseViewModel(){

    /**
     * Looked up by the CAMERAPHONE mode rather than the selected camera, and first read by the
     * collector launched in init.
     */
    private val cameraRepository: CameraRepository by lazy {
        cameraManagementRepository.getCameraRepository(AppMode.CAMERAPHONE) ?: throw CameraIsNotSelectedException()
    }

    private val _sharedLink = MutableStateFlow("")
    private val sharedLink = _sharedLink.asStateFlow()

    /**
     * The shared link with its QR code, as CameraphoneLinkSharingFragment shows it; no bitmap while
     * the link is empty.
     */
    data class State(val url: String = "", val bitmap: Bitmap? = null)

    /**
     * Started eagerly with State(). The initial empty link maps to State("", null), which equals
     * that start value.
     */
    val stateFlow: StateFlow<State> = sharedLink
        .map { State(it, createQrBitmap(it)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Encodes a 500 by 500 pixel QR code, and any encoder exception yields null.
     */
    private fun createQrBitmap(url: String): Bitmap? = try {
        BarcodeEncoder().encodeBitmap(url, BarcodeFormat.QR_CODE, QR_SIZE_PX, QR_SIZE_PX)
    } catch (e: Exception) {
        // An empty link can't be encoded
        null
    }

    init {
        viewModelScope.launch {
            // A null link, token or URL leaves the last URL in place instead of clearing it.
            cameraRepository.sharedLinkStateFlow.collectLatest { link ->
                link?.token?.url?.let {
                    _sharedLink.value = it
                }
            }
        }
    }

    fun getSharedLink(): StateFlow<String> = sharedLink

    fun stopCameraphone() {
        cameraManagementRepository.stopCameraphone()
    }

    companion object {
        private const val QR_SIZE_PX = 500
    }
}
