/*
 * Runs a two-stage permission flow for the cameraphone: first the base permissions, then a single
 * whitelist prompt. The screen calls checkPermissionsState to start, and calls onResume when it
 * comes back to the foreground. The extraPermissionAsked flag tells the two stages apart and lives
 * only in this instance. Events either ask the screen to launch a system request or report that
 * everything is granted.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker

import javax.inject.Inject

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CameraphonePermissionsViewModel @Inject constructor(
    private val permissionsChecker: PermissionsChecker
) : ViewModel(), ContainerHost<Unit, CameraphonePermissionsViewModel.Event> {
    override val container: Container<Unit, Event> = viewModelScope.container(Unit)
    private var extraPermissionAsked = false

    fun onResume() = intent {
        val permissionHolder = permissionsChecker.createPermissionsHolder()
        // If the base permissions are still missing on resume, nothing is posted.
        if (permissionHolder.areCameraphonePermissionsGained() && extraPermissionAsked) {
            postSideEffect(Event.PermissionsGranted)
        } else if (permissionHolder.areCameraphonePermissionsGained() && !extraPermissionAsked) {
            // The first resume with base permissions granted goes on to show the whitelist prompt.
            checkPermissionsState()
        }
    }

    fun checkPermissionsState() = intent {
        val permissionHolder = permissionsChecker.createPermissionsHolder()
        if (!permissionHolder.areCameraphonePermissionsGained()) {
            postSideEffect(Event.LaunchPermissionsRequest(permissionsChecker.getCameraphonePermissionsList()))
            return@intent
        }

        if (extraPermissionAsked) {
            postSideEffect(Event.PermissionsGranted)
            return@intent
        }

        // Ask for the extra whitelist permission once, after the base permissions are granted
        extraPermissionAsked = true
        permissionsChecker.showWhiteListPermission()
    }

    sealed interface Event {
        /**
         * This is a plain class, so each event compares by identity.
         */
        class LaunchPermissionsRequest(val list: Array<String>) : Event
        data object PermissionsGranted : Event
    }
}
