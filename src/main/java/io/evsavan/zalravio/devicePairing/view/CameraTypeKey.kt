package io.evsavan.zalravio.devicePairing.view

import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType

// The key is the model id, so it stays the same on every call for a camera type.
internal val CameraTypeKey: (ZalravioCameraType) -> Any = { it.modelId.toString() }
