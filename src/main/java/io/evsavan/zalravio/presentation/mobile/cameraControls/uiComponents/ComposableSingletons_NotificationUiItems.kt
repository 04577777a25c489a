package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator

/**
 * ComposableSingletons for this file - these lambda instances are created once and reused
 * across all usages.
 */

/**
 * Leading icon with the notifications drawable.
 */
internal val notificationsLeadingIcon: @Composable () -> Unit =  {
  NotificationLeadingIcon(R.drawable.ic_notifications_24)
}

/**
 * Small circular progress indicator.
 */
internal val notificationProgressIndicator: @Composable () -> Unit = {
  FCircularProgressIndicator(
    modifier = Modifier
      .size(24.dp),
    strokeWidth = 3.dp
  )
}

/**
 * Leading icon with the Telegram logo.
 */
internal val telegramLeadingIcon: @Composable () -> Unit = {
  NotificationLeadingIcon(R.drawable.img_telegram_logo)
}
