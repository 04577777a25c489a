/*
 * Holds reusable composable lambdas for the user access details screen: two lazy-list items that
 * each add an 8 dp vertical spacer, and a loading overlay. Because they are vals on an object,
 * each lambda is created once and the same instance is reused on every recomposition.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.theme.ZalravioTheme

internal object ComposableSingletonsUserAccessDetailsScreen {
  internal val firstSpacerItem: @Composable LazyItemScope.() -> Unit = {
      VSpacer(height = 8.dp)
  }

  internal val secondSpacerItem: @Composable LazyItemScope.() -> Unit = {
      VSpacer(height = 8.dp)
  }

  // Dimmed full-screen overlay with a centered progress indicator
  internal val loadingOverlay: @Composable () -> Unit = {
      val overlayModifier = Modifier
        .fillMaxSize()
        .background(ZalravioTheme.colorScheme.scrim.copy(alpha = 0.68F))
      Box(modifier = overlayModifier, contentAlignment = Alignment.Center) {
          // Only the indicator is sized, at 24 dp. The 0.68-alpha scrim behind it fills the whole
          // Box, which dims the content beneath while loading.
          FCircularProgressIndicator(Modifier.Companion.size(size = 24.dp))
      }
  }
}
