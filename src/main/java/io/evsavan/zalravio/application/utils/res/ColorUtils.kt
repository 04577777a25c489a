/*
 * These Context extensions turn a theme attribute or a color resource into a color int, a
 * PorterDuff color filter, or a tinted drawable. Attribute lookups resolve through the current
 * theme to a resource id before the color is loaded, so the attribute must reference a color
 * resource and not hold an inline value.
 */
package io.evsavan.zalravio.application.utils.res

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

fun Context.getColorFromAttr(attrRes: Int): Int {
    val typedValue = TypedValue()
    // Passing true follows attribute references to the final resource; an attribute that does not
    // resolve leaves resourceId at 0, which getColor cannot load.
    theme.resolveAttribute(attrRes, typedValue, true)
    return ContextCompat.getColor(this, typedValue.resourceId)
}

fun Context.getColorFilterFromColor(@ColorRes colorRes: Int): ColorFilter {
    return PorterDuffColorFilter(
        ContextCompat.getColor(this, colorRes),
        PorterDuff.Mode.SRC_ATOP
    )
}

fun Context.getColorFilterFromAttr(attrRes: Int): ColorFilter {
    return getColorFilterFromAttr(attrRes, PorterDuff.Mode.SRC_ATOP)
}

fun Context.getColorFilterFromAttr(attrRes: Int, mode: PorterDuff.Mode): ColorFilter {
    return PorterDuffColorFilter(getColorFromAttr(attrRes), mode)
}

fun Context.getColoredDrawable(@DrawableRes drawRes: Int, attrColor: Int): Drawable? {
    val drawable = AppCompatResources.getDrawable(this, drawRes)
    // Calling mutate gives this drawable its own state, so the filter does not tint other
    // drawables loaded from the same resource.
    drawable?.mutate()
    drawable?.colorFilter = getColorFilterFromAttr(attrColor)
    return drawable
}

fun Context.getColoredDrawableFromColor(@DrawableRes drawRes: Int, colorRes: Int): Drawable? {
    val drawable = AppCompatResources.getDrawable(this, drawRes)
    drawable?.mutate()
    drawable?.colorFilter = getColorFilterFromColor(colorRes)
    return drawable
}
