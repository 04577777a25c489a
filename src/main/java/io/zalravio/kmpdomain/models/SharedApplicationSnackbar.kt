/*
 * Holds a snackbar's text and at most one optional action, which pairs a title with a callback.
 */
package io.zalravio.kmpdomain.models

import dev.icerock.moko.resources.desc.StringDesc

data class SharedApplicationSnackbar(
    val text: StringDesc,
    val action: Action? = null
) {
    data class Action(
        val title: StringDesc,
        val action: () -> Unit
    )
}
