/*
 * This contract gives callers access to app resources without a Context: plain, formatted,
 * locale-specific and plural strings, raw streams, arrays, colors, dimensions, XML parsers,
 * drawables, id lookups by name, and the current locale.
 */
package io.evsavan.zalravio.application.utils.res

import android.graphics.drawable.Drawable
import java.io.InputStream
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

interface ResourceManager {
    fun getText(resId: Int): CharSequence
    fun getString(resId: Int): String
    fun getString(resId: Int, vararg formatArgs: Any?): String
    /**
     * The formatting uses the given locale, not the current one, so one call can produce text in
     * another language.
     */
    fun getStringWithLocale(locale: Locale, resId: Int, vararg formatArgs: Any?): String
    fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): String
    fun getLocaleQuantityString(locale: Locale,resId: Int, quantity: Int, vararg formatArgs: Any?): String
    /**
     * This works like getQuantityString without format arguments, so placeholders in the chosen
     * string are returned as written.
     */
    fun getPluralString(resId: Int, quantity: Int): String
    fun getResourceId(resourceName: String, resourceType: String): Int
    fun getRawResource(resId: Int): InputStream
    fun getColorResource(resId: Int): Int
    fun getStringArray(resId: Int): Array<String>
    fun getIntArray(resId: Int): IntArray
    fun getResourceEntryName(resId: Int): String
    fun getXml(resId: Int): XmlPullParser
    fun getDimension(resId: Int): Float
    fun getDimensionPixelSize(resId: Int): Int
    fun getDrawable(resId: Int): Drawable?
    fun getLocale(): Locale
}
