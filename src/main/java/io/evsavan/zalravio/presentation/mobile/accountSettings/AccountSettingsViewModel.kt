/*
 * Runs sign-out and account deletion for the account settings screen and reports progress and
 * results to the UI. Each action records itself for retry() and raises the busy flag; deletion
 * asks the auth repository to delete the account, then signs out. Sign-out runs on the IO
 * dispatcher, clearing the MQTT monitor client before calling the sign-out use case. Success emits
 * a success event; failure emits a retry event and clears the flag.
 */
package io.evsavan.zalravio.presentation.mobile.accountSettings

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.zalravio.application.domain.useCase.SignOutUseCase
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

class AccountSettingsViewModel @Inject constructor(
    private val signOutUseCase: SignOutUseCase,
    private val repository: AuthRepository,
    private val monitorMqttRepository: MonitorMqttRepository,
) : ScreenModel {

    sealed interface Event {
        data object ShowSuccessMessage : Event
        data class ShowRetryScreen(val exception: Exception?) : Event
    }

    private var action: Action? = null

    private val inProgressFlow = MutableStateFlow(false)
    val inProgress: StateFlow<Boolean> = inProgressFlow.asStateFlow()

    /**
     * With no replay or buffer, events emitted while nothing collects are lost.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    fun deleteAccount() {
        action = Action.DELETE_ACCOUNT
        inProgressFlow.value = true
        repository.deleteAccount()
        signOut()
    }

    fun signOut() {
        action = Action.SIGN_OUT
        inProgressFlow.value = true
        screenModelScope.launch(Dispatchers.IO) {
            monitorMqttRepository.disconnectAndClearClient()

            // Only the first value the use case emits decides the outcome.
            val success = signOutUseCase().first()
            if (success) {
                _events.emit(Event.ShowSuccessMessage)
            } else {
                _events.emit(Event.ShowRetryScreen(null))
                // Success leaves inProgress true; only this failure branch resets it.
                inProgressFlow.value = false
            }
        }
    }

    fun retry() {
        when (action) {
            Action.DELETE_ACCOUNT -> deleteAccount()
            Action.SIGN_OUT -> signOut()
            // Nothing has run yet, so there is nothing to retry.
            null -> Unit
        }
    }

    private enum class Action {
        DELETE_ACCOUNT,
        SIGN_OUT
    }
}
