/*
 * Jackson matches these constants to JSON strings by exact lowercase name.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model

enum class ZalravioCameraCapability {
    mic, qrscan, infrared, wsdiscovery
}
