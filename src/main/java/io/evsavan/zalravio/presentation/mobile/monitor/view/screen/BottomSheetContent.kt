/*
 * Sheet screens opened from the monitor through the bottom sheet navigator. ModeSelect asks the
 * monitor screen for its view model via rememberViewModel, so it reads the same archive mode and
 * SD-card flag the monitor shows. A choice made here changes that shared model directly. Picking a
 * mode hides the sheet at once.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.ArchiveSwitch
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen.Companion.rememberViewModel
import io.evsavan.zalravio.ui.theme.FColorScheme

/** Sheets the monitor screen opens through the bottom sheet navigator. */
sealed class BottomSheetContent : Screen {

    /**
     * Picks the archive the monitor shows (cloud or SD card); the SD card side is enabled only
     * when the camera offers it. [onDismiss] runs when the sheet leaves.
     */
    class ModeSelect(
        private val screen: MonitorScreen,
        private val colorScheme: FColorScheme,
        private val onDismiss: () -> Unit,
    ) : BottomSheetContent() {
        @Composable
        override fun Content() {
            val navigator = LocalBottomSheetNavigator.currentOrThrow
            val model = screen.rememberViewModel()
            val state by model.state.collectAsStateWithLifecycle()
            // Keyed on Unit, so the callback is registered once. onDismiss runs when the sheet
            // leaves composition, whether it closes after a pick or is dismissed some other way.
            DisposableEffect(Unit) { onDispose(onDismiss) }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorScheme.surfaceContainer)
                    .padding(16.dp)
            ) {
                // A pick updates the archive mode first and then hides the sheet, and hiding in
                // turn triggers the onDismiss above.
                ArchiveSwitch(
                    activatedMode = state.archiveMode,
                    enabled = state.showSdCardSwitch,
                    onModeSwitch = {
                        model.setArchiveMode(it)
                        navigator.hide()
                    }
                )
            }
        }
    }
}
