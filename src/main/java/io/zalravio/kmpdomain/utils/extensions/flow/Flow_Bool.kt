/*
 * Filters a Boolean flow down to only true or only false values, or inverts each value.
 */
package io.zalravio.kmpdomain.utils.extensions.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

/**
 * take requires count above zero, then cancels upstream and completes once count matches pass.
 */
fun Flow<Boolean>.takeTrue(count: Int): Flow<Boolean> = this
    .filter { it }
    .take(count)

fun Flow<Boolean>.takeFalse(count: Int): Flow<Boolean> = this
    .filter { !it }
    .take(count)

fun Flow<Boolean>.takeTrue(): Flow<Boolean> = this.filter { it }

fun Flow<Boolean>.takeFalse(): Flow<Boolean> = this.filter { !it }

fun Flow<Boolean>.toggle(): Flow<Boolean> = this.map { !it }
