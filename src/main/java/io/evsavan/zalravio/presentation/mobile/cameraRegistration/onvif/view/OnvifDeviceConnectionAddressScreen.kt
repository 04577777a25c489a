package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

/**
 * External help page explaining how to get a public IP.
 */
private val WikiUri =
    "https://wiki.camera-vendor.example/connecting-cameras/how-to-get-public-ip"
