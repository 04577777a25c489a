/*
 * Implements ResourceManager over the application context that Hilt injects. String and plural
 * lookups without an explicit locale build a configuration context for Locale.getDefault() on each
 * call. Because of this they follow the JVM default locale even when it differs from the
 * resources' configured locale. The locale-taking variants do the same with the caller's locale.
 * All other lookups, getText included, read the application context's resources directly.
 */
package io.evsavan.zalravio.application.utils.res

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.InputStream
import java.util.Locale
import javax.inject.Inject
import org.xmlpull.v1.XmlPullParser

class ResourceManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : ResourceManager {

    override fun getLocale(): Locale {
        // This returns the first entry of the configured locale list, and the !! throws if that
        // entry is null.
        return context.resources.configuration.locales[0]!!
    }

    override fun getText(resId: Int): CharSequence {
        // Unlike getString, this uses the context as it is, so the text follows the resources'
        // configured locale and not Locale.getDefault().
        return context.getText(resId)
    }

    override fun getString(resId: Int): String {
        return getContextWithLocaleConfiguration().getString(resId)
    }

    /**
     * The configuration is copied so the application's shared configuration stays unchanged, and
     * only its locale is overridden. Each call creates a new context.
     */
    private fun getContextWithLocaleConfiguration(): Context {
        val config = Configuration(context.resources.configuration)
        // Устанавливаем системную локаль прямо сейчас
        val systemLocale = Locale.getDefault()
        config.setLocale(systemLocale)
        return context.createConfigurationContext(config)
    }

    override fun getString(resId: Int, vararg formatArgs: Any?): String {
        // The spread operator passes formatArgs as separate arguments; without it, the whole array
        // would become one format argument.
        return getContextWithLocaleConfiguration().resources.getString(resId, * formatArgs)
    }

    override fun getStringWithLocale(locale: Locale, resId: Int, vararg formatArgs: Any?): String {
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        // For example, Locale.FRENCH selects strings from values-fr when they exist and otherwise
        // falls back to the default values.
        return context.createConfigurationContext(config).resources.getString(resId, * formatArgs)
    }

    override fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?): String {
        return getContextWithLocaleConfiguration().resources.getQuantityString(resId, quantity, * formatArgs)
    }

    override fun getLocaleQuantityString(
        locale: Locale,
        resId: Int,
        quantity: Int,
        vararg formatArgs: Any?
    ): String {
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config).resources.getQuantityString(resId, quantity, * formatArgs)
    }

    override fun getPluralString(resId: Int, quantity: Int): String {
        // The quantity picks the plural category by the locale's rules: in English, 1 picks "one"
        // and 2 picks "other".
        return getContextWithLocaleConfiguration().resources.getQuantityString(resId, quantity)
    }

    override fun getResourceId(resourceName: String, resourceType: String): Int {
        // The search covers only this app's package and returns 0 when no resource has that name
        // and type.
        return context.resources.getIdentifier(resourceName, resourceType, context.packageName)
    }

    override fun getRawResource(resId: Int): InputStream {
        // The caller owns the returned stream and must close it.
        return context.resources.openRawResource(resId)
    }

    override fun getColorResource(resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    override fun getStringArray(resId: Int): Array<String> {
        return context.resources.getStringArray(resId)
    }

    override fun getIntArray(resId: Int): IntArray {
        return context.resources.getIntArray(resId)
    }

    override fun getResourceEntryName(resId: Int): String {
        return context.resources.getResourceEntryName(resId)
    }

    override fun getXml(resId: Int): XmlPullParser {
        return context.resources.getXml(resId)
    }

    override fun getDimension(resId: Int): Float {
        return context.resources.getDimension(resId)
    }

    override fun getDimensionPixelSize(resId: Int): Int {
        return context.resources.getDimensionPixelSize(resId)
    }

    override fun getDrawable(resId: Int): Drawable? {
        return AppCompatResources.getDrawable(context, resId)
    }
}
