/*
 * Enumerates four camera capabilities, whose lowercase constants are their name() strings.
 */
package io.evsavan.zalravio.cameraRegistration.data.model

enum class ZalravioCameraCapability {
    mic, qrscan, infrared, wsdiscovery
}
