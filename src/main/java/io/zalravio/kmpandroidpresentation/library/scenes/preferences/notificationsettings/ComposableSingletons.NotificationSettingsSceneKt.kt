package io.zalravio.kmpandroidpresentation.library.scenes.preferences.notificationsettings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import dev.icerock.moko.resources.compose.stringResource

import io.zalravio.kmpandroidpresentation.R
import io.zalravio.kmpsharedpresentation.MR

/**
 * Holds the scene's composable lambdas as single shared instances, so every read returns the same
 * object and recomposition never allocates a new lambda or sees a changed parameter for these
 * slots.
 */
internal object `ComposableSingletons$NotificationSettingsSceneKt` {
  // Back arrow shown as the navigation icon
  internal val `lambda$765495828`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_arrow_back),
      contentDescription = null,
    )
  }

  // Label of the "done" text button
  internal val `lambda$_809073850`: @Composable RowScope.() -> Unit = {
    Text(stringResource(MR.strings.done))
  }
}
