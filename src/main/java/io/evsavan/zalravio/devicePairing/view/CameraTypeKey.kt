package io.evsavan.zalravio.devicePairing.view

import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import kotlin.random.Random

// The key is the model id with a random number appended, so it differs on every call.
private val CameraTypeKey: (ZalravioCameraType) -> Any = { it.modelId + Random.nextLong() }
