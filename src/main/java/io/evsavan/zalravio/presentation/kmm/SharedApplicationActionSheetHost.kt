/*
 * Collects action-sheet events from a Koin-resolved use case while the screen is at least STARTED,
 * and shows the latest one as a dialog until it is dismissed.
 */
package io.evsavan.zalravio.presentation.kmm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import io.zalravio.kmpandroidpresentation.library.components.dialogs.SharedApplicationActionSheetDialog
import io.zalravio.kmpdomain.models.SharedApplicationActionSheet
import io.zalravio.kmpdomain.usecases.alert.SharedApplicationActionSheetUseCase
import org.koin.compose.currentKoinScope

/**
 * Слушает [SharedApplicationActionSheetUseCase] и показывает [SharedApplicationActionSheetDialog].
 */
@Composable
fun SharedApplicationActionSheetHost() {
    val scope = currentKoinScope()
    // Resolved once per Koin scope rather than on every recomposition.
    val useCase = remember(scope) { scope.get<SharedApplicationActionSheetUseCase>() }
    // Null hides the dialog; a newer event replaces a sheet that is still shown.
    val sheetState = remember { mutableStateOf<SharedApplicationActionSheet?>(null) }

    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleOwner) {
        // Collection is cancelled below STARTED, and executeFlow is called anew on each return to
        // STARTED.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            useCase.executeFlow(Unit).collect { event: SharedApplicationActionSheet ->
                sheetState.value = event
            }
        }
    }

    // Dismissing clears the state, which removes the dialog on the next recomposition.
    sheetState.value?.let { sheet ->
        SharedApplicationActionSheetDialog(
            sheet = sheet,
            onDismiss = { sheetState.value = null },
        )
    }
}
