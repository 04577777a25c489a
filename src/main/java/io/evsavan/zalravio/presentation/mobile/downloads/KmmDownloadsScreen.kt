/*
 * Shows the archive exports scene as a navigator screen, wiring its back callback to navigation
 * and its play callback to opening a video by URL.
 */
package io.evsavan.zalravio.presentation.mobile.downloads

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.kmm.utils.media.openVideoIfPossible
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.archiveexports.ArchiveExportsScene

class KmmDownloadsScreen: UniqueScreen() {
    /**
     * Every instance reports the same constant key, SCREEN_KEY.
     */
    override val key = SCREEN_KEY

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator =
            LocalBottomSheetNavigator.currentOrThrow
        // The Android context is read during composition so the play callback can use it later.
        val androidContext = LocalContext.current
        // Back first pops the regular navigator; when pop returns false, the bottom sheet
        // navigator is hidden instead.
        val onBack = {
            if (!navigator.pop()) {
                bottomSheetNavigator.hide()
            }
        }
        ArchiveExportsScene(
            onBack = onBack,
            onPlay = { url -> openVideoIfPossible(androidContext, url) },
        )
    }

    companion object {
        const val SCREEN_KEY = "KmmDownloadsScreen"
    }
}
