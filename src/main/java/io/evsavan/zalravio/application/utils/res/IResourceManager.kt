/*
 * Declares a lookup interface over app resources (drawables, colors, dimensions, strings, plurals,
 * arrays, raw and XML files, and resource names), so callers can read resources without holding a
 * Context themselves. The locale-aware variants take an explicit Locale alongside the resource id.
 * Only the signatures are fixed here.
 */
package io.evsavan.zalravio.application.utils.res

import android.graphics.drawable.Drawable

import androidx.annotation.AnyRes
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes

import java.io.InputStream
import java.util.Locale

import org.xmlpull.v1.XmlPullParser

interface IResourceManager {

    fun getDrawable(@DrawableRes resId: Int): Drawable

    @ColorInt
    fun getColorResource(@ColorRes resId: Int): Int

    fun getIntArray(@ArrayRes resId: Int): IntArray
    fun getDimension(@DimenRes resId: Int): Float
    fun getDimensionPixelSize(@DimenRes resId: Int): Int

    fun getText(@StringRes resId: Int): CharSequence
    fun getString(@StringRes resId: Int): String
    /**
     * Unlike the overload above, this one takes format arguments that are substituted into the
     * string.
     */
    fun getString(resId: Int, vararg formatArgs: Any): String
    fun getPluralString(@PluralsRes resId: Int, quantity: Int): String
    fun getStringArray(@ArrayRes resId: Int): Array<String>
    fun getQuantityString(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any): String

    fun getLocale(): Locale
    fun getStringWithLocale(locale: Locale, @StringRes resId: Int, vararg formatArgs: Any): String
    fun getLocaleQuantityString(
        locale: Locale,
        @PluralsRes resId: Int,
        quantity: Int,
        vararg formatArgs: Any
    ): String

    /**
     * Looks up a resource id from its name and type, the reverse direction of
     * getResourceEntryName.
     */
    fun getResourceId(resourceName: String, resourceType: String): Int
    fun getXml(@RawRes resId: Int): XmlPullParser
    fun getRawResource(@RawRes resId: Int): InputStream
    fun getResourceEntryName(@AnyRes resId: Int): String
}
