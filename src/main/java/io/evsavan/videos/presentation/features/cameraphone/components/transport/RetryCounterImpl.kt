/*
 * Counts retries atomically and publishes each new value to a conflated channel, so a reader sees
 * only the latest count.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.sendBlocking

internal class RetryCounterImpl : RetryCounter {
  private val counter = AtomicInteger(0)
  private val channel: Channel<Int> = Channel(Channel.CONFLATED)

  override fun channel() = channel

  override fun inc() {
    val current = counter.incrementAndGet()
    channel.sendBlocking(current)
    // Example: the fifteenth inc sends 15, then the counter is reset, so currentValue returns 0
    // afterwards.
    if (current >= 15) reset()
  }

  override fun currentValue() = counter.get()

  override fun reset() {
    counter.set(0)
  }

  fun release() {
    channel.close()
  }
}
