package io.evsavan.videos.presentation.features.cameraphone.components.transport

import kotlinx.coroutines.channels.Channel

/**
 * Counts local connection disconnection events and publishes each new value to a channel.
 */
interface RetryCounter {
  /**
   * Returns a conflated channel, so a slow reader sees only the latest count.
   */
  fun channel(): Channel<Int>
  fun inc()
  fun currentValue(): Int
  fun reset()
}
