/*
 * Generates random device-style identifiers: twelve uppercase hex characters from six random
 * values formatted as two digits each, and the last 12-digit group of a random UUID.
 */
package io.evsavan.cameraphone.utils

import java.util.Locale
import java.util.UUID
import kotlin.random.Random

object IdsUtils {
    fun randomMacAddress(): String {
        return (0..5).joinToString(separator = "") {
            String.format(Locale.getDefault(), "%02x", Random.nextInt(0xff))
        }.uppercase(Locale.getDefault())
    }

    fun randomSerialNumber(): String {
        val serial = UUID.randomUUID().toString()
        return serial.split("-").lastOrNull() ?: Random.nextInt().toString()
    }

}
