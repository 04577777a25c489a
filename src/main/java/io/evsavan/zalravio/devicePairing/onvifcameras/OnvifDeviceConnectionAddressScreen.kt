package io.evsavan.zalravio.devicePairing.onvifcameras

/**
 * Help article link; the string is kept verbatim and never rebuilt.
 */
private const val WikiUri =
    "https://wiki.example/podklyuchenie-kamer-lyubykh-brendov/kak-poluchit-belyi-ip-adres"
