// Stand-in for Firebase Remote Config's value (com.google.firebase:firebase-config).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value

    fun asBoolean(): Boolean = value.equals("true", ignoreCase = true) || value == "1"

    /**
     * Non-numbers give 0 here; Firebase throws.
     */
    fun asLong(): Long = value.toLongOrNull() ?: 0L
}
