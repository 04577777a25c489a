/*
 * Gives a nullable cart item's title: its camera title, else its type's string resource, else an
 * empty string.
 */
@file:JvmName("PreOrderKt")

package io.evsavan.zalravio.billing.domain.models

import android.content.Context

fun CartItemDomain?.getTitle(context: Context): String {
    return this?.cameraTitle ?: this?.itemType?.titleResId?.let { context.getString(it) }.orEmpty()
}
