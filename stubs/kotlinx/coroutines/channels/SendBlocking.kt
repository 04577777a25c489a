// Stand-in for kotlinx-coroutines' sendBlocking (hidden since 1.7; 1.8.1 is served): send from a thread that is not a coroutine.
package kotlinx.coroutines.channels

import kotlinx.coroutines.runBlocking

/** Adds [element] to the channel, blocking the calling thread while the channel is full. */
public fun <E> SendChannel<E>.sendBlocking(element: E) {
    if (trySend(element).isSuccess) return
    runBlocking { send(element) }
}
