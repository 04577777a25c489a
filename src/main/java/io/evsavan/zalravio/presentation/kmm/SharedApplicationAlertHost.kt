/*
 * Displays the latest alert from the shared alert use case: a lifecycle-bound collector stores
 * each emission in remembered state, which drives the dialog until dismissal clears it.
 */
package io.evsavan.zalravio.presentation.kmm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import io.zalravio.kmpandroidpresentation.library.components.dialogs.SharedApplicationAlertDialog
import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpdomain.usecases.alert.SharedApplicationAlertUseCase
import org.koin.compose.currentKoinScope

@Composable
fun SharedApplicationAlertHost() {
    val scope = currentKoinScope()
    // Keyed on the scope, so the use case is looked up again only when the scope changes, not on
    // every recomposition.
    val sharedAlertUseCase = remember(scope) { scope.get<SharedApplicationAlertUseCase>() }
    val displayedAlert = remember { mutableStateOf<SharedApplicationAlert?>(null) }
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleOwner) {
        // Collect alerts only while the host is at least started
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A new emission replaces any alert still shown; collection is cancelled below STARTED
            // and restarted on the next start.
            sharedAlertUseCase.executeFlow(Unit).collect { data ->
                displayedAlert.value = data
            }
        }
    }
    val alert = displayedAlert.value
    if (alert != null) {
        // Clearing the state on dismiss removes the dialog until another alert arrives.
        SharedApplicationAlertDialog(alert) { displayedAlert.value = null }
    }
}
