/*
 * A singleton Voyager screen whose only content is a spacer one dp wide, so showing it draws
 * almost nothing.
 */
package io.evsavan.zalravio.presentation.tv.navigation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen

object HiddenDrawerScreen : Screen {

    @Composable
    override fun Content() {
        Spacer(Modifier.width(1.dp))
    }
}
