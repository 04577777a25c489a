// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): the console is [publish] on this
// machine; fetch takes what it holds, activate makes the fetched values active, and a key with no active value
// answers its default from the app's defaults XML.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.concurrent.ConcurrentHashMap
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var fetched: Map<String, String>? = null
    private var active: Map<String, String> = emptyMap()

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = (defaults + active).mapValues { FirebaseRemoteConfigValue(it.value) }

    /**
     * The settings are dropped, so fetch here always takes the console's current values, with no
     * minimum fetch interval such as the library enforces.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /**
     * Parsed entries are added to any earlier defaults, while the library's setDefaultsAsync
     * replaces the whole default set.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        runCatching {
            val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
            var key: String? = null
            var tag: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> if (tag == "key") key = parser.text
                        else if (tag == "value" && key != null) defaults[key] = parser.text
                    XmlPullParser.END_TAG -> tag = null
                }
            }
        }
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void> {
        fetched = HashMap(console)
        return Tasks.forResult(null)
    }

    /** True when fetched values were made active, false when there were none new (as the library answers). */
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        fetched = null
        active = values
        return Tasks.forResult(true)
    }

    fun fetchAndActivate(): Task<Boolean> {
        fetch()
        return activate()
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(active[key] ?: defaults[key] ?: "")

    fun getString(key: String): String = getValue(key).asString()

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    fun getLong(key: String): Long = getValue(key).asLong()

    companion object {
        private val instance = FirebaseRemoteConfig()
        private val console = ConcurrentHashMap<String, String>()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        /** As the console publishes [key] (null takes it out); the app sees it after its next fetch and activate. */
        @JvmStatic
        fun publish(key: String, value: String?) {
            if (value == null) console.remove(key) else console[key] = value
        }
    }
}
