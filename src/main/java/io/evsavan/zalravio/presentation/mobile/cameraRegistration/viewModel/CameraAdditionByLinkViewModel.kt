/*
 * Runs the screen for adding a camera by a shared link. It keeps the typed link and an error
 * message in Orbit state, and it sends navigation requests as side effects. Editing the link
 * stores the new value and clears any error. Adding parses a token from the link: with a token it
 * navigates to invite acceptance, and without one it shows an error. Tapping the scanner checks
 * camera permission and either opens the scanner or asks for the permission.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.viewModel

import android.Manifest
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.presentation.mobile.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CameraAdditionByLinkViewModel @Inject constructor(
    private val permissionsChecker: PermissionsChecker,
    private val resourceManager: ResourceManager
) : ViewModel(),
    ContainerHost<CameraAdditionByLinkViewModel.State, CameraAdditionByLinkViewModel.Event> {

    data class State(
        val link: TextFieldValue = TextFieldValue(),
        val errorText: String? = null
    ) {
        /**
         * This is computed once per State instance, so each copy with a new link recomputes it; a
         * link of only whitespace keeps the button disabled.
         */
        val addButtonEnabled = link.text.isNotBlank()
    }

    sealed interface Event {
        data object NavToScanner : Event
        data object RequestCameraPermission : Event
        data class NavToInviteAcceptance(val token: String) : Event
    }

    override val container: Container<State, Event> = viewModelScope.container(
        initialState = State()
    )

    private var linkProcessingJob: Job? = null

    fun addCameraByLink() = intent {
        // Cancels a still-running earlier attempt so that only the most recent tap can post a
        // result.
        linkProcessingJob?.cancel()
        linkProcessingJob = viewModelScope.launch {
            val token = state.link.text.extractSharedLinkToken()
            if (token != null) {
                postSideEffect(Event.NavToInviteAcceptance(token))
            } else {
                reduce{
                    state.copy(errorText = resourceManager.getString(R.string.camera_addition_by_link_error_incorrect_link))
                }
            }
        }
    }

    fun onScannerClick() = intent {
        if (permissionsChecker.hasPermission(Manifest.permission.CAMERA)) {
            postSideEffect(Event.NavToScanner)
        } else {
            postSideEffect(Event.RequestCameraPermission)
        }
    }

    fun updateLink(value: TextFieldValue) = intent {
        reduce {
            // The error is cleared on every edit, so it only ever refers to the last submitted
            // link.
            state.copy(link = value, errorText = null)
        }
    }

    // The token is whatever follows the "/s/" segment of the shared link
    private fun String.extractSharedLinkToken(): String? {
        return runCatching {
            "[a-z]*://\\S*?/s/(?:\\S/)?(.*)"
                .toRegex()
                .find(this)
                ?.groupValues
                ?.drop(1)
                ?.firstOrNull()
        }.getOrElse {
            // Any failure is recorded and treated as no token, so the caller shows the
            // incorrect-link error.
            FirebaseCrashlytics.getInstance().recordException(it)
            return@getOrElse null
        }
    }
}
