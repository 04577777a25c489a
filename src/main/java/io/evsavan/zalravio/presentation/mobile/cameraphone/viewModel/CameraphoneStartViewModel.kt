/*
 * Picks the first screen of the cameraphone flow and posts it as a one-off navigation side effect,
 * with a container that holds no state. It checks three things in order: a pending migration id,
 * whether permissions are granted, and the controller's prepared flag.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.cameraphone.domain.CameraphoneController
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.evsavan.zalravio.cameraphone.domain.GetMigratingCameraphoneIdUseCase
import javax.inject.Inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.annotation.OrbitDsl
import org.orbitmvi.orbit.container

class CameraphoneStartViewModel @Inject constructor(
    private val cameraphoneController: CameraphoneController,
    private val permissionsChecker: PermissionsChecker,
    private val getMigratingCameraphoneIdUseCase: GetMigratingCameraphoneIdUseCase,
): ViewModel(), ContainerHost<Unit, CameraphoneStartViewModel.Event> {

    override val container: Container<Unit, Event> = viewModelScope.container(Unit)

    @OptIn(OrbitDsl::class)
    fun checkCameraphoneState() = intent {
        // A failed lookup gives null, so an error is handled as if no migration were pending.
        val migratingCameraId = getMigratingCameraphoneIdUseCase().getOrNull()
        // The first matching branch wins. A migration is reported even without permissions, and a
        // prepared controller with missing permissions still goes to the permissions screen.
        val event = when {
            migratingCameraId != null -> {
                Event.NavToCameraphoneMigration(migratingCameraId)
            }
            !permissionsGranted() -> {
                Event.NavToPermissionsScreen
            }
            cameraphoneController.isPrepared() -> {
                Event.NavToCameraphone
            }
            else -> {
                Event.NavToCameraphoneRegistration
            }
        }
        postSideEffect(event)
    }

    sealed interface Event {
        data object NavToPermissionsScreen : Event
        data object NavToCameraphone : Event
        data object NavToCameraphoneRegistration : Event
        data class NavToCameraphoneMigration(val cameraId: String): Event
    }

    /**
     * Calls createPermissionsHolder on every check instead of keeping a holder in a field.
     */
    private fun permissionsGranted(): Boolean {
        return permissionsChecker.createPermissionsHolder().areCameraphonePermissionsGained()
    }
}
