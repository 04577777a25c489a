/*
 * Manages the state of a screen where the user types a camera's IP address and then tries to add
 * that camera. Each keystroke goes through updateIp, which filters the text, stores it and starts
 * a separate full-address check that sets ipValid. addCamera reads the stored address and builds a
 * service URL from it. It then asks the use case for camera info, and either posts a navigation
 * event with that info or puts error text into State.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel

import android.net.Uri
import android.util.Patterns

import androidx.compose.ui.text.input.TextFieldValue

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameras.domain.useCase.GetDiscoveredZalravioCameraInfoUseCase
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.model.CameraPreviewScreenParams

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

internal class IpAddressCameraRegistrationIpEntryViewModel @Inject constructor(
    private val getDiscoveredZalravioCameraInfoUseCase: GetDiscoveredZalravioCameraInfoUseCase,
    private val resourceManager: ResourceManager
) : ContainerHost<IpAddressCameraRegistrationIpEntryViewModel.State, IpAddressCameraRegistrationIpEntryViewModel.Event>, ScreenModel {

    override val container: Container<State, Event> = screenModelScope.container(State())

    /**
     * Accepts only a prefix of an IPv4 address: up to three dot-ended octets, each from 0 to 255
     * with no leading zeros, then an optional final octet. For example, "192.168." matches but
     * "256" and "01" do not.
     */
    private val ipWhileTypingVerifyPattern =
        Regex("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])[.]){0,3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])?\$")

    fun updateIp(enteredValue: TextFieldValue) = intent {
        if (enteredValue.text.length > 15) {
            return@intent
        }
        // Rejected text leaves the state unchanged, so the field keeps its last accepted value.
        if (!ipWhileTypingVerifyPattern.matches(enteredValue.text)) {
            return@intent
        }
        reduce {
            state.copy(
                ip = enteredValue,
                errorText = null
            )
        }
        // Runs as a separate intent after the text is stored, so the full check always sees the
        // latest accepted text.
        validateIp(enteredValue.text)
    }

    /**
     * The prefix "192.168." is accepted while typing, but it fails this whole-address match, so
     * ipValid stays false until all four octets are entered.
     */
    private fun validateIp(ip: String): Job {
        return intent {
            reduce {
                state.copy(
                    ipValid = Patterns.IP_ADDRESS.matcher(ip).matches()
                )
            }
        }
    }

    fun addCamera(): Job {
        return intent {
            withContext(Dispatchers.IO) {
                val ip = state.ip.text
                // Setting isLoading makes continueEnabled false for the whole request.
                reduce { state.copy(isLoading = true) }
                val url = createServiceUrl(ip)

                // A failed lookup becomes null and is treated the same as no camera found.
                val zalravioCameraInfo = getDiscoveredZalravioCameraInfoUseCase(url).getOrNull()

                if (zalravioCameraInfo != null) {
                    postSideEffect(
                        Event.NavigateToCameraPreviewScreen(
                            params = CameraPreviewScreenParams(
                                serviceUrl = url,
                                cameraInfo = zalravioCameraInfo
                            )
                        )
                    )
                } else {
                    reduce {
                        state.copy(
                            errorText = resourceManager.getString(R.string.add_camera_by_ip_camera_is_not_found)
                        )
                    }
                }

                // Resets loading after both the success and the not-found branches.
                reduce { state.copy(isLoading = false) }
            }
        }
    }

    @Suppress("HttpUrlsUsage")
    private fun createServiceUrl(ipAddress: String): String {
        return Uri.Builder()
            .scheme("http")
            .encodedAuthority("$ipAddress:$ZALRAVIO_CAMERA_PORT")
            .appendPath(ZALRAVIO_SCOPE)
            .build()
            .toString()
    }

    companion object {
        private const val ZALRAVIO_CAMERA_PORT = 7654
        private const val ZALRAVIO_SCOPE = "zalravio-camera"
    }

    data class State(
        val isLoading: Boolean = false,
        val ip: TextFieldValue = TextFieldValue(),
        val ipValid: Boolean = false,
        val errorText: String? = null
    ) {
        /**
         * Data class copy calls the constructor, so this value is recomputed on every state
         * change.
         */
        val continueEnabled = !isLoading && ipValid
    }

    sealed interface Event {
        data class NavigateToCameraPreviewScreen(val params: CameraPreviewScreenParams) : Event
        data class ShowRetryScreen(val exception: Exception?) : Event
    }
}
