/*
 * Hosts the TV Compose UI: after Hilt injects the Glide cache-signature holder, onCreate turns off
 * the open transition, enables edge-to-edge and sets a themed content tree. That tree passes the
 * holder and a SafeUriHandler down through composition locals to a Voyager navigator that starts
 * at StartScreen.
 */
package io.evsavan.zalravio.presentation.tv

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalUriHandler
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.application.utils.SafeUriHandler
import io.evsavan.zalravio.application.utils.glide.GlideCacheSignaturesHolder
import io.evsavan.zalravio.presentation.tv.navigation.DrawerNavigator
import io.evsavan.zalravio.presentation.tv.start.view.StartScreen
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.ui.component.LocalGlideCacheSignaturesHolder
import javax.inject.Inject

@AndroidEntryPoint
class TVActivity : Hilt_TVActivity() {
    @Inject
    lateinit var cacheSignaturesHolder: GlideCacheSignaturesHolder
    /**
     * Built lazily on its first read inside composition, so it is created after the Activity
     * exists and then reused across recompositions.
     */
    private val uriHandler by lazy { SafeUriHandler(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // overrideActivityTransition exists only from API 34; zero resources mean no animation
        // when this Activity opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
        }
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ZalravioTvTheme {
                CompositionLocalProvider(
                    LocalGlideCacheSignaturesHolder provides cacheSignaturesHolder,
                    LocalUriHandler provides uriHandler
                ) {
                    DrawerNavigator(drawerContent = { CurrentScreen() }) { Navigator(StartScreen()) }
                }
            }
        }
    }
}
