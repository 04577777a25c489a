/*
 * App-wide constants: the device's model text and the backend host names.
 */
package io.evsavan.cameraphone

import android.os.Build

object Const {
    val CAMERA_MODEL = "${Build.MANUFACTURER} ${Build.MODEL}"

    const val BASE_PROD_API_URL = "api-prod.example"
    const val BASE_DEV_API_URL = "api-dev.example"

    /**
     * The broker shares the dev API host name.
     */
    const val MQTT_BROKER_HOST = BASE_DEV_API_URL
}
