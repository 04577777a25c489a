/*
 * Runs an action whenever a chosen integer is emitted.
 */
package io.zalravio.kmpdomain.utils.extensions.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * All values still pass downstream unchanged.
 */
fun Flow<Int>.onEach(value: Int, action: suspend () -> Unit): Flow<Int> = this.onEach {
    if (it == value) {
        action()
    }
}
